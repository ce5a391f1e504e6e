/*
 * Holds the table state of a round and the rules for judging plays against it. determinePlayType
 * sorts a proposed set of cards into one of the numbered play kinds. comparePlay checks that set
 * against the table and returns 0 or a negative flag, and addPlay then places it on the table and
 * into a short history of plays and player names. All table state lives in static fields, so every
 * CardPile instance and the static methods share one table. Every method reads the last card of a
 * list as its highest, so lists must arrive sorted by rank, then by suit.
 */
package com.rensavan.bomb13lite.game;

import com.rensavan.bomb13lite.deck.TienLenCard;

import java.util.ArrayList;
import java.util.LinkedList;

//game mechanics for matching plays, tracking current play/history, and defining play types
public final class CardPile 
{
	//List of cards played in the current play pile
	private static ArrayList<TienLenCard> CURRENT_PLAY; 

	//rank of the last (highest) card in the current play
	private static int CURRENT_PLAY_NAME_VALUE; 

	//suit of the last (highest) card in the current play
	private static int CURRENT_PLAY_SUIT_VALUE; 

	//current play type represented by an integer
	public static int CURRENT_PLAY_TYPE; 

	//boolean val to hold auto win state
	public static boolean AUTO_WIN;
	
	//current start of new round state
	private static boolean START_OF_ROUND;

	//hold the play history
	private static LinkedList<ArrayList<TienLenCard>> PLAY_HISTORY;

	//hold the name history
	private static LinkedList<String> NAME_HISTORY; 
	
	//current play types represented by integers
	public static final int SINGLE = 1; //single card
	/**
	 * The type numbers for SINGLE, TWO_OF_A_KIND and THREE_OF_A_KIND equal their card counts, and
	 * comparePlay compares play sizes against them directly. All types also index PLAYS, where
	 * slot 0 means no play.
	 */
	public static final int TWO_OF_A_KIND = 2; //same cards
	public static final int THREE_OF_A_KIND = 3;
	public static final int FOUR_OF_A_KIND = 4;
	public static final int STRAIGHT = 5; //successive ranked cards (minimum of 3)
	/**
	 * Any play made only of 2s is typed WILD, whatever its count, rather than single or same-rank.
	 */
	public static final int WILD = 6; //two(s)
	public static final int BOMB = 7; //three successive ranked pairs
	public static final int BIG_BOMB = 8; //four successive ranked pairs
	public static final int SUPER_BOMB = 9; //five successive ranked pairs
	/**
	 * A 13-card straight is a DRAGON only when its first card is a spade.
	 */
	public static final int DRAGON = 10; //13 card straight
	
	 //holds the name of each play type for visual recognition
	private static final String[] PLAYS = {"OPEN", "Single", "Two of a Kind", "Three of a Kind", "Four of a Kind", "Straight", "'2s'", "BOMB", "! BIG BOMB !", "* SUPER BOMB *", "!*! DRAGON !*!"}; 

	//maximum number of stored plays in the history
	public static final int MAX_PLAY_HISTORY = 3; 
	
	//invalid play/error flags
	public static final int INVALID_PLAY_MATCH = -20; 
	/**
	 * All flags are negative, so they never collide with the play types 1 to 10 or with
	 * comparePlay's success value 0.
	 */
	public static final int INVALID_PLAY_VALUE = -30; 
	public static final int INVALID_PLAY_TYPE = -10; 
	public static final int INVALID_ROUND_START = -40; 

	/**
	 * Resets the shared static histories, play type and auto-win flag, so creating a new CardPile
	 * wipes the table for every holder of an older one. CURRENT_PLAY and the stored high-card
	 * values are left as they were.
	 */
	public CardPile()
	{
		PLAY_HISTORY = new LinkedList<ArrayList<TienLenCard>>();
		NAME_HISTORY = new LinkedList<String>();
		CURRENT_PLAY_TYPE = 0;
		AUTO_WIN = false;
	}

	public boolean playExist()
	{
		// Type 0 is the open state set by the constructor and by clearPile; addPlay always stores
		// a type supplied by the caller.
		return CURRENT_PLAY_TYPE != 0;
	}

	//clears the pile
	public void clearPile()
	{
		// With CURRENT_PLAY null, getCurrentPlayLength, getCurrentPlayCard and comparePlay throw
		// NullPointerException until addPlay runs again.
		CURRENT_PLAY = null;
		CURRENT_PLAY_TYPE = 0;
		CURRENT_PLAY_NAME_VALUE = 0;
		CURRENT_PLAY_SUIT_VALUE = 0;
		AUTO_WIN = false;
		PLAY_HISTORY.clear();
		NAME_HISTORY.clear();
	}

	//sets the beginning of round state true or false
	public void roundStart(boolean value)
	{
		// START_OF_ROUND is only stored here; the overload without an argument returns it.
		START_OF_ROUND = value;
	}
	
	//get current round start state
	public boolean roundStart()
	{
		return START_OF_ROUND;
	}
	
	//returns the current play in plain text
	public static String currentPlayType()
	{
		// Indexes PLAYS directly by the type, so 0 yields OPEN and a value outside 0 to 10 throws
		// ArrayIndexOutOfBoundsException.
		return PLAYS[CURRENT_PLAY_TYPE];
	}

	//returns the current play size
	public int getCurrentPlayLength()
	{
		return CURRENT_PLAY.size();
	}

	//returns a card in the current play
	public TienLenCard getCurrentPlayCard(int index)
	{
		return CURRENT_PLAY.get(index);
	}

	//returns the size of the play history
	public int getPlayHistorySize()
	{
		return PLAY_HISTORY.size();
	}

	//returns the size of the name history
	public int getNameHistorySize()
	{
		return NAME_HISTORY.size();
	}

	//returns the previous play in the history
	public ArrayList<TienLenCard> getPlayFromHistory(int index)
	{
		return PLAY_HISTORY.get(index);
	}

	//returns the name of the previous play in the history
	public String getNameFromHistory(int index)
	{
		return NAME_HISTORY.get(index);
	}

	//new play to be added to the pile
	public void addPlay(int playType, ArrayList<TienLenCard> newPlay, String player)
	{
		//updates the current cards in play and play type
		CURRENT_PLAY_TYPE = playType;
		// The list is stored by reference, and the same object goes into PLAY_HISTORY, so later
		// changes the caller makes to it show in both places.
		CURRENT_PLAY = newPlay;

		//get the name and suit values of the highest card in the current play
		CURRENT_PLAY_NAME_VALUE = CURRENT_PLAY.get(CURRENT_PLAY.size() - 1).getNameValue();
		// Both values come from the last card, which is the highest only when the caller sorted
		// the play ascending. comparePlay later judges against these two numbers, not against the
		// stored list.
		CURRENT_PLAY_SUIT_VALUE = CURRENT_PLAY.get(CURRENT_PLAY.size() - 1).getSuitValue();

		//checks to see if this is a winnable end to the round
		if((getCurrentPlayLength() == 4 || getCurrentPlayLength() == 13) && (CURRENT_PLAY_TYPE == WILD || CURRENT_PLAY_TYPE == DRAGON))  
		{
			// Four 2s or a dragon ends the round. A WILD play of four cards sets the flag, but a
			// WILD pair does not; the flag stays set until the constructor or clearPile resets it.
			AUTO_WIN = true;
		}

		//adds the new play to the history
		NAME_HISTORY.addLast(player);
		// The two histories stay in step because every addPlay appends one entry to each. Index i
		// in NAME_HISTORY therefore names the player of play i, oldest first.
		PLAY_HISTORY.add(CURRENT_PLAY);

		//removes the oldest play if the history is full
		if(PLAY_HISTORY.size() > MAX_PLAY_HISTORY)
		{
			// With MAX_PLAY_HISTORY at 3, the fourth play pushes the first out of both lists, so
			// only the three latest plays are kept.
			PLAY_HISTORY.removeFirst();
			NAME_HISTORY.removeFirst();
		}
	}

	//compares a new play against the current play in the pile
	public static int comparePlay(int playType, ArrayList<TienLenCard> newPlay)
	{
		// Returns 0 when the new play may be placed, otherwise a negative flag. When type and
		// length both match the table, only the high cards are compared. Otherwise a small table
		// of cross-type beats applies, each accepted with no rank check: 2s over a single, pair or
		// triple of the same size; four of a kind over a bomb, any WILD or any one-card play; a
		// bomb over a single 2; a big bomb over four of a kind; and a super bomb as tested below.
		int returnValue = 0;
		
		//get the highest rank card in the new play
		TienLenCard newPlayHighCard = newPlay.get(newPlay.size() - 1); //highest card in new play
		
		//check to see the new play type is the same as the current play type and the play length is the same
		if(!( playType == CURRENT_PLAY_TYPE && newPlay.size() == CURRENT_PLAY.size()))
		{
			//if the new play is a wild (two) then it can only match single, two of a kind, or three of a kind plays
			if(playType == WILD)
			{
				// Reached only when type or length differs from the table. A set of 2s on a single
				// 9 returns 0 when it is one card, but a pair of 2s returns INVALID_PLAY_MATCH. A
				// WILD played on a WILD of a different size also fails here.
				if(CURRENT_PLAY_TYPE == SINGLE)
				{
					//if the current play is a single, then the new play must only consist of a single card
					if(newPlay.size() != SINGLE)
					{
						//if the new play does not consist of a single card, return an invalid match error flag
						returnValue = INVALID_PLAY_MATCH;	
					}
				}
				else if(CURRENT_PLAY_TYPE == TWO_OF_A_KIND)
				{
					//if the current play is a two of a kind, then the new play must only consist of a two cards
					if(newPlay.size() != TWO_OF_A_KIND)
					{
						//if the new play does not consist of two cards, return an invalid match error flag
						returnValue = INVALID_PLAY_MATCH;
					}
				}
				else if(CURRENT_PLAY_TYPE == THREE_OF_A_KIND)
				{
					//if the current play is a three of a kind, then the new play must only consist of a three cards
					if(newPlay.size() != THREE_OF_A_KIND)
					{
						//if the new play does not consist of three cards, return an invalid match error flag
						returnValue = INVALID_PLAY_MATCH;
					}
				}
				else
				{
					//any other play types, return an invalid match error flag
					returnValue = INVALID_PLAY_MATCH;
				}
			}
			else if(playType == FOUR_OF_A_KIND)
			{
				//a four of a kind can only beat a bomb, a wild, or a single card play
				if((CURRENT_PLAY_TYPE != BOMB && CURRENT_PLAY_TYPE != WILD) && CURRENT_PLAY.size() != SINGLE)
				{
					//otherwise return an invalid match error flag
					returnValue = INVALID_PLAY_MATCH;							
				}
			}
			else if(playType == BIG_BOMB)
			{		
				//if the current play isn't a four of a kind, the new play is invalid, return an invalid match error flag	
				if(CURRENT_PLAY_TYPE != FOUR_OF_A_KIND)
				{
					// Only a four of a kind on the table lets a big bomb through; anything else,
					// including a smaller bomb, is a match error.
					returnValue = INVALID_PLAY_MATCH;
				} 	
			}
			else if(playType == BOMB)
			{
				//if the current play is not a wild (two)
				if(CURRENT_PLAY_TYPE != WILD)
				{
					//play is invalid
					returnValue = INVALID_PLAY_MATCH;
				}
				else
				{				
					//a bomb can only beat a single wild
					if(CURRENT_PLAY.size() != 1)
					{
						//if the current wild play does not consist of only one card, return an invalid match error flag
						returnValue = INVALID_PLAY_MATCH;
					}
				}
			}
			else if(playType == SUPER_BOMB)
			{
				//if the current play is not a big bomb, or wild and the play does not consist of three cards, return an invalid match error flag
				if(CURRENT_PLAY_TYPE != BIG_BOMB && CURRENT_PLAY_TYPE != WILD && CURRENT_PLAY.size() != 3)
				{
					// A super bomb fails only when all three tests hold: the table is not a big
					// bomb, not a WILD, and does not hold exactly three cards.
					returnValue = INVALID_PLAY_MATCH;
				}
			}
			else
			{
				//if the new play type does not match the current play type, return an invalid match error flag
				returnValue = INVALID_PLAY_MATCH;
			}
		}
		else
		{
			//new play value must be compared to current play value
			
			//if the current play is a straight compare the highest rank of the new play against the highest rank of the current play
			if(playType == STRAIGHT)
			{
				//the new play must have the same number of cards as the current play
				if(newPlay.size() != CURRENT_PLAY.size())
				{
					//if the new play does not match the size of the current play, return an invalid match error flag 
					returnValue = INVALID_PLAY_MATCH;
				}
				else
				{	
					//if the high rank of the new play is lower than the high rank of the current play
					if(CURRENT_PLAY_NAME_VALUE > newPlayHighCard.getNameValue())
					{
						// Straights of equal length are ranked by their top card. With 5-6-7
						// topped by a club 7 on the table, 4-5-6 fails here because 7 > 6, while
						// any 8-high straight passes.
						returnValue = INVALID_PLAY_VALUE;
					}
					else 
					{
						// Equal top ranks fall to suit, from Spade 1 up to Heart 4. A heart 7
						// beats the club 7 (2 > 4 is false), and an identical suit also passes
						// with 0.
						if(CURRENT_PLAY_NAME_VALUE == newPlayHighCard.getNameValue())
						{
							//if the high rank of the current play and the new play are the same compare the suits of the high cards
							if(CURRENT_PLAY_SUIT_VALUE > newPlayHighCard.getSuitValue())
							{
								//if the new play high card is of a lower suit than the current play, return an invalid value error flag
								returnValue = INVALID_PLAY_VALUE;
							}  
						}
					}
				}
			}
			else
			{
				//check to see if the rank of the highest new play card is greater than the highest rank of the current play
				if(CURRENT_PLAY_NAME_VALUE > newPlayHighCard.getNameValue())
				{
					//if the new play card is a lower rank than the current play, return an invalid value error flag  
					returnValue = INVALID_PLAY_VALUE;
				}
				else 
				{
					//check to see if the new play value is the same as the current card value
					if(CURRENT_PLAY_NAME_VALUE == newPlayHighCard.getNameValue())
					{
						//if the high rank of the current play and the new play are the same compare the highest suit rank of current play against the other play   
						if(CURRENT_PLAY_SUIT_VALUE > newPlayHighCard.getSuitValue())
						{
							//if the high suit of the new play is of a lower suit rank, return an invalid value error flag
							returnValue = INVALID_PLAY_VALUE;
						}  
					}
				}
			}
		}
		// Equal-type plays other than straights use the same rank-then-suit test on the top card.
		// A pair of 9s topped by a diamond (3) on the table is beaten by 9s topped by a heart (4)
		// but not by 9s topped by a club (2).
		return returnValue;
	}

	//check the given card list to determine the type of card play
	public static int determinePlayType(ArrayList<TienLenCard> cards)
	{
		// Classifies by card count first, then by content. Rank 16 is the value Deck gives the 2s.
		// Because the same-rank check passes first, a last card of 16 means every card in the list
		// is a 2. The result is a play type from 1 to 10 or INVALID_PLAY_TYPE.
		int type;
		
		//a list of 1 card is a single play
		if(cards.size() == 1)
		{
			//single wild play is defined as 1 2 (a wild card is a '2'). 
			if(cards.get(cards.size() - 1).getNameValue() == 16) 
				type = WILD;
			else
				type = SINGLE;
		} 
		else if(cards.size() == 2) //2 cards (by rank) 
		{
			//checks to make sure all cards in the list are of the same rank
			if(!checkForSame(cards))
			{
				//if not, the play is invalid, return invalid play type error flag (simultaneously invalidating a two of a kind play)
				type = INVALID_PLAY_TYPE; 
			}
			else
			{
				//if the two cards are a wild (two) return a wild flag
				if(cards.get(cards.size() - 1).getNameValue() == 16)
					type = WILD;
				else
					//if the list contains two cards of the same rank, return a two of a kind flag
					type = TWO_OF_A_KIND; 
			}
		}
		else if(cards.size() == 3) //3 cards (by rank) 
		{
			//checks to make sure all cards in the list are of the same rank
			if(!checkForSame(cards))
			{
				// Three or four mixed ranks can only form a straight. A 2 is rejected here because
				// its rank gap is allowed only at the twelfth step, so K-A-2 (13, 14, 16) is
				// invalid.
				if(!checkForStraight(cards)) //checks to see if the three cards are successive ranked
				{
					//if not, the play is invalid, return invalid play type error flag (simultaneously invalidating a three of a kind and straight play)
					type = INVALID_PLAY_TYPE; 
				}
				else
				{
					//if the list contains successive ranked cards, return a straight flag
					type = STRAIGHT;
				}
			}
			else
			{
				//if the three cards are a wild (two) return a wild flag
				if(cards.get(cards.size() - 1).getNameValue() == 16)
					type = WILD;
				else
					//if the list contains three cards of the same rank, return a three of a kind flag
					type = THREE_OF_A_KIND; 
			}
		}
		else if(cards.size() == 4) //4 cards (by rank) 
		{
			//checks to make sure all cards in the list are of the same rank
			if(!checkForSame(cards))
			{
				//checks to see if the four cards are successive ranked
				if(!checkForStraight(cards)) 
				{
					//if not, the play is invalid, return invalid play error flag (simultaneously invalidating a four of a kind and straight play)
					type = INVALID_PLAY_TYPE;
				}
				else
				{
					//if the list contains successive ranked cards, return a straight flag
					type = STRAIGHT;
				}
			}
			else
			{
				//if the four cards are a wild (two) return a wild flag
				if(cards.get(cards.size() - 1).getNameValue() == 16)
					type = WILD;
				else										
					//if the list contains four cards of the same rank, return a four of a kind flag
					type = FOUR_OF_A_KIND; 
			}
		}
		else //5 or more cards (by rank) 
		{
			// For five or more cards the straight test runs first, and bombs are tried only if it
			// fails. A run of pairs can never pass as a straight because equal neighbours break
			// the one-step rule.
			if(!checkForStraight(cards)) //checks to see if the successive ranked cards
			{
				if(!checkForBomb(cards)) //checks to see if it is a pair of successive pairs
				{
					//if not, the play is invalid, return invalid play error flag 
					type = INVALID_PLAY_TYPE; 
				}
				else if(cards.size() == 6) //3 successive pairs
				{
					// checkForBomb accepts only 6, 8 or 10 cards, so 6 here means three pairs such
					// as 3-3-4-4-5-5, and the final branch can only hold 10.
					type = BOMB;
				}
				else if(cards.size() == 8) //4 successive pairs
				{
					type = BIG_BOMB;
				}
				else //5 successive pairs
				{
					type = SUPER_BOMB;
				}
			}
			else
			{
				//if the list is all successive ranked (by rank)
				
				//check to see if the cards are a full 13 card run starting with a spade
				if(cards.size() == 13 && cards.get(0).getSuitValue() == 1)
				{
					//if the list contains 13 successive ranked cards (by rank) and the first is a spade, return a dragon flag
					type = DRAGON;
				}
				else
				{
					//if the list contains five or more successive ranked cards (by rank), return a straight flag
					type = STRAIGHT;
				}
			}
		}

		// A 13-card run that starts with a non-spade 3 stays a STRAIGHT.
		return type;
	}

	//checks to see if all the cards in the list are of the same rank
	private static boolean checkForSame(ArrayList<TienLenCard> cards)
	{
		
		// Compares each card with the next, so with sorted input a single mismatch anywhere yields
		// false. The loop does not stop early, but the result is the same; a one-card list passes.
		boolean returnValue = true;
		
		//compare each pair within the list
		for(int i = 0; i < cards.size() - 1; i++)
		{
			if(cards.get(i).getNameValue() != cards.get(i + 1).getNameValue())
				returnValue = false;
		}

		return returnValue;
	}

	//checks to see if all the cards in the list are successive ranked (by rank)
	private static boolean checkForStraight(ArrayList<TienLenCard> cards)
	{
		
		// Each neighbour must be exactly one rank higher, except between positions 11 and 12,
		// where a gap of two lets a 13-card run go from the ace (14) to the 2 (16). In a full run,
		// 3 to A fills positions 0 to 11 in steps of 1, and the 14-to-16 step passes at i == 11.
		boolean returnValue = true;
		
		//iterate the list, examining each card to see if successive pairs are successive ranked (by rank)
		for(int i = 0; i < cards.size() - 1; i++)
		{
			//check to see if the next card is of a successive rank
			if(cards.get(i).getNameValue() != cards.get(i + 1).getNameValue() - 1) 
			{
				//at the twelfth card of the list
				if(i == 11)
				{
					//permits the gap between an ace (14) and a '2' (16)
					if(cards.get(i).getNameValue() != cards.get(i + 1).getNameValue() - 2) 
						returnValue = false;
				}
				else //if it is found not to be successive ranked, the list is not a straight
				{
					returnValue = false;
				}
			}
		}
		return returnValue;
	}

	//checks to see if all the cards in the list are successive ranked pairs
	private static boolean checkForBomb(ArrayList<TienLenCard> cards)
	{
		
		// Odd counts and counts outside 6 to 10 fail at once, leaving 6, 8 or 10. Cards are then
		// read two at a time: each pair must share a rank, and from the second pair on, its rank
		// must be one above the previous pair's. 7-7-8-8-9-9 passes, but 7-7-8-8-10-10 fails at i
		// = 4 because 10 is not 8 + 1.
		boolean returnValue = true;

		int len = cards.size();

		if(len%2 != 0) //is pair?
		{
			returnValue = false;
		}
		else if(len < 6 || len > 10) //must be between three and five pairs
		{
			returnValue = false;
		}
		else
		{
			//iterate through the list, to confirm all cards are of the same rank in pairs and the pairs are successive
			for(int i = 0; i < len; i+=2)
			{			
				//check if pairs
				if(cards.get(i).getNameValue() != cards.get(i+1).getNameValue())
					returnValue = false;
				//check to see if the pairs are successive ranked
				else if(i > 1 && cards.get(i).getNameValue() != cards.get(i-2).getNameValue() + 1)	
					returnValue = false;
			}
		}

		return returnValue;
	}
}
