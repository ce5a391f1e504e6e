/*
 * Drives a whole match. It owns the deck, the card pile and the player array, starts rounds, and
 * after each round ends either deals a new Round or records that someone reached the winning
 * score. Callers construct it, call buildPlayers, then start, then update on each step; update
 * reads round, so start must come first. Most other methods pass through to let a display layer
 * read and set card positions, selection and play data on the players, the pile and the current
 * Round. The round number, winner, option, saved-state and difficulty values are static, so every
 * Game shares them.
 */
package com.rensavan.bomb13lite.game;

import com.rensavan.bomb13lite.deck.Deck;
import com.rensavan.bomb13lite.player.Bob;
import com.rensavan.bomb13lite.player.Hand;
import com.rensavan.bomb13lite.player.Player;

//***GAME CLASS***
public final class Game
{
	//stores the deck of cards
	private Deck deck;

	//card pile (i.e. center of the table)
	private CardPile pile;

	//number of players in the game
	private int numberOfPlayers;

	//list of players
	private Player[] players;

	//game mode
	private int gameMode;
	
	//holds the state of the game
	private int gameState;
	
	//current round of the game
	private Round round; 

	//holds the current round of the game
	private static int currentRound; 

	//holds the win state of the game
	private static boolean winner; 
	
	//holds the pass/clear option
	public static int passOrClearOption;
	
	//holds saved state flag
	static boolean savedState;
	
	//holds the state of the game and menu system
	public static final short STATE_NEW_GAME = 0;
	/**
	 * The state is NEW_GAME at construction, NEW_ROUND right after update deals a round,
	 * CURRENT_ROUND while a round runs, and WINNER once a score reaches POINTS_TO_WIN. This class
	 * never assigns PAUSED or READY itself.
	 */
	public static final short STATE_NEW_ROUND = 1;
	public static final short STATE_CURRENT_ROUND = 2; 
	public static final short STATE_WINNER = 3; 
	public static final short STATE_PAUSED = 4;
	public static final short STATE_READY = 5;
	
	//holds the final possible scores for determining player positions at end of game
	public static final short FIRST_PLACE = 4;
	/**
	 * Between rounds, update resets every player's finished place to FOURTH_PLACE, which is 0.
	 */
	public static final short SECOND_PLACE = 2;
	public static final short THIRD_PLACE = 1;
	public static final short FOURTH_PLACE = 0;
	
	//game will be played to a total score of 13 points
	public static final short POINTS_TO_WIN = 13; 
	
	//game options
	public static final short SINGLE_PLAYER = 1;
	/**
	 * Each mode number equals the count of human players that buildPlayers creates out of four.
	 */
	public static final short TWO_PLAYER = 2;
	public static final short THREE_PLAYER = 3;
	public static final short FOUR_PLAYER = 4;
	
	//game difficulty
	static int difficultyLevel;

	//stores the state of the pass/clear key
	public static final short OPTION_PASS = 0;
	public static final short OPTION_CLEAR = 1;

	public Game()
	{
		// The defaults are four players, difficulty 1 and FOUR_PLAYER mode, so all four players
		// are human.
		this(4, Bob.EASY, FOUR_PLAYER);
	}

	public Game(int numberOfPlayers, int difficultyLevel, int gameMode)
	{
		this.numberOfPlayers = numberOfPlayers;
		// Difficulty goes into a static field, so constructing a Game changes the value for every
		// Game.
		Game.difficultyLevel = difficultyLevel;
		this.gameMode = gameMode;
		gameState = STATE_NEW_GAME;
		passOrClearOption = OPTION_PASS;
		
		//create a new deck with 52 cards
		deck = new Deck();

		//create a new card pile for each game created
		pile = new CardPile();

		//create the player list
		players = new Player[this.numberOfPlayers];

		// The player array stays empty until buildPlayers fills it, and round stays null until
		// start.
		currentRound = 0;
		winner = false;
		savedState = false;
	}

	//updates the game state which determines if the game is in a new game state, continuing the current round, in between rounds, or if a winner exists or not  
	public void update()
	{
		// Needs a round, so start must have run first. When the round is over, the round counter
		// advances and scores are checked before anything is reset. When the round is still
		// running, the state becomes CURRENT_ROUND unless it is PAUSED, which replaces NEW_ROUND
		// on the next call.
		if(round.isRoundOver()) //round over state
		{
			currentRound++;

			winner = winner();
			
			if(!winner) //round over continuing from current state
			{
				gameState = STATE_NEW_ROUND;
				
				// Clears turn and finishing place for every player so that the next Round starts
				// with no one marked as finished.
				for(int i = 0; i < players.length; i++)
				{
					players[i].setTurnToPlay(false);
					players[i].setFinishedPlace(FOURTH_PLACE);
				}
				
				// Walks every card by deck size and clears its position and selection, including
				// cards left on the pile, so the new Round starts from a neutral layout.
				for(int i = 0; i < deck.getSize(); i++) 
				{
					//resets the location of the cards to 0
					deck.getCard(i).setX(0);
					deck.getCard(i).setY(0);

					//resets the cards to not be selected (i.e. clear any player input)
					deck.getCard(i).setSelected(false); 
				}

				//update the round (read: create a new round/start a new round)
				round = new Round(currentRound, deck, players, pile); 
				// The new Round reuses the same deck, players and pile objects rather than fresh
				// ones.
				round.startRound();
			} 	
			else //a winner was found
				gameState = STATE_WINNER;
		}
		else if(gameState != STATE_PAUSED)
		{
			//stay current round
			gameState = STATE_CURRENT_ROUND; 
		}
	}

	//begins the initial round of the game
	public void start()
	{
		// Round numbers start at 1 because the constructor sets currentRound to 0. The winner
		// check then catches scores that already meet the target.
		currentRound++;
		
		//create the round
		round = new Round(currentRound, deck, players, pile); 
		round.startRound();
		winner = winner();
	}
	
	//returns the current state of the game (i.e. new game, or end of current game round, ect.)
	public int getState()
	{
		return gameState;
	}
	
	//sets the game state
	public void setState(int gameState)
	{
		this.gameState = gameState;
	}
	
	///checks for if a winner exists or not
	private boolean winner()
	{
		boolean returnValue = false;
		
		// Scans only numberOfPlayers entries and stops at the first score of 13 or more.
		for(int i = 0; i < numberOfPlayers; i++)
		{
			if(players[i].getScore() >= POINTS_TO_WIN)
			{
				returnValue = true;
				break;
			}
		}
		
		return returnValue;
	}
	
	//builds the players according to the game mode (true marks a human player, false an AI player)
	public void buildPlayers()
	{
		
	    // Always writes indices 0 to 3, so the array must hold four players; an unknown mode
	    // leaves every slot null. The third argument is the player number, from 1 to 4.
	    switch (gameMode) 
	    {
	          case SINGLE_PLAYER:  //one human player - the rest are AI
	            players[0] = new Player("Player 1", true, 1); 
	    		players[1] = new Player("Player 2", false, 2);
	    		players[2] = new Player("Player 3", false, 3);
	    		players[3] = new Player("Player 4", false, 4);
	            break;
	          case TWO_PLAYER: //two human players - two AI
		        players[0] = new Player("Player 1", true, 1); 
				players[1] = new Player("Player 2", true, 2);
				players[2] = new Player("Player 3", false, 3);
				players[3] = new Player("Player 4", false, 4);
	            break;
	          case THREE_PLAYER: //three human player - one AI
		        players[0] = new Player("Player 1", true, 1); 
				players[1] = new Player("Player 2", true, 2);
				players[2] = new Player("Player 3", true, 3);
				players[3] = new Player("Player 4", false, 4);
	            break;
	         case FOUR_PLAYER: //four human players
		        players[0] = new Player("Player 1", true, 1); 
				players[1] = new Player("Player 2", true, 2);
				players[2] = new Player("Player 3", true, 3);
				players[3] = new Player("Player 4", true, 4);
	            break;
	    }
	}
	
	//checks to see if there is a winner
	public boolean hasWinner()
	{
		return winner;
	}
	
	//sets the state of the game (i.e. does a winner exist)
	public void setWinner(boolean winner)
	{
		// This overrides the flag that winner() computed; the next update recomputes it when a
		// round ends.
		Game.winner = winner;
	}

	//returns the player number of the player with the highest score
	public int getWinner()
	{
		// Keeps the first player with the strictly highest score, so ties go to the lower index
		// and all-zero scores pick index 0. Scores 5, 13, 13, 2 give index 1 and return player
		// number 2; the index is also printed to standard output.
		int score = 0;
		int number = 0;
		
		for(int i = 0; i < players.length; i++)
		{
			int playerScore = players[i].getScore();
			if(playerScore > score)
			{
				score = playerScore;
				number = i;
			}
		}
		
		System.out.println(number);
		return players[number].getPlayerNumber();
	} 

	//returns the image index for the current play
	public int getPlayedCardIndex(int card)
	{
		// The card index refers to the current play on the pile, which must exist. The image index
		// is the card's build position in Deck.
		return pile.getCurrentPlayCard(card).getImageArrayIndex();
	}
	
	//returns the current play card Y position
	public int getPlayedCardY(int card)
	{
		return pile.getCurrentPlayCard(card).getY();
	}

	//returns the current play card X position
	public int getPlayedCardX(int card)
	{
		return pile.getCurrentPlayCard(card).getX();
	}

	//returns the current number of cards in play
	public int getCurrentPlaySize()
	{
		return pile.getCurrentPlayLength();
	}

	//returns flag for non empty card play
	public boolean currentPlayExist()
	{
		return pile.playExist();
	}
	
	//returns the current round number
	public int getCurrentRoundNumber()
	{
		return currentRound;
	}
	
	//returns the current player (i.e. the player's turn)
	public int getCurrentPlayer()
	{
		return round.getCurrentPlayer();
	}

	//returns saved state flag
	public static boolean savedStateExist()
	{
		return savedState;
	}
	
	public static void setSavedState(boolean savedState)
	{
		// Only stored here; savedStateExist is the only reader in this class.
		Game.savedState = savedState;
	}
	
	//compares the selected cards
	public int makePlay(int currentPlayer, int option)
	{
		// The human form passes OPTION_PASS or OPTION_CLEAR through, and the AI form has no
		// option. Both return whatever Round.makePlay returns.
		return round.makePlay(currentPlayer, option);
	}

	//AI compares the selected cards
	public int makePlay(int currentAIPlayer)
	{
		return round.makePlay(currentAIPlayer);
	}
	
	//sets user card position
	public void setCardPosition(int currentPlayer, int card, int x, int y)
	{
		players[currentPlayer].getHand().setCardLocation(card, x, y);
	}
	
	//returns current player card X position
	public int getPlayerCardX(int currentPlayer, int card)
	{
		return players[currentPlayer].getCardX(card);
	}
	
	//returns current player card Y position
	public int getPlayerCardY(int currentPlayer, int card)
	{
		return players[currentPlayer].getCardY(card);
	}
	
	public int getPlayerCardIndex(int currentPlayer, int card)
	{
		return players[currentPlayer].getHand().getCard(card).getImageArrayIndex();
	}
	
	public int getPlayerHandSize(int currentPlayer)
	{
		return players[currentPlayer].getHandSize();
	}
	
	public Hand getPlayerHand(int currentPlayer)
	{
		return players[currentPlayer].getHand();
	}

	//sets the players hand as they are drawn
	public void setPlayerCardPosition(int currentPlayer, int card, float cardWidth, int canvasHeight, int cardHeight)
	{
		//sets the position for the hand to be scaled across the width of the screen
		int cardPositionX = (int) Math.floor(card * cardWidth); 
		
		//unselected cards are placed at the bottom of the screen; selected cards keep their position
		if(players[currentPlayer].isCardSelected(card) == false) 	
		{
			// Only unselected cards are placed. x = floor(card * cardWidth), so card 3 at width
			// 40.5 gives 121. y = canvasHeight - cardHeight, so 800 - 120 = 680 puts the card
			// flush with the bottom edge.
			int cardPositionY = canvasHeight - cardHeight;

			players[currentPlayer].setCardPosition(card, cardPositionX, cardPositionY);
		}
	}
	
	//places the cards for each played card onto the screen
	public void setPlayedCardsPositions(float slotWidth, int middleOfCanvasX, int middleOfCanvasY, int cardHeight, int cardWidth) 
	{
		//get the current play size
		int lengthOfPlay = pile.getCurrentPlayLength();

		// Two widths are used: the int cardWidth centres the group and the float slotWidth spaces
		// it.
		int firstCardX = 0;
		int cardPositionY = 0;

		//center the played cards around the middle of the canvas
		firstCardX = middleOfCanvasX - ((cardWidth/2) * lengthOfPlay);
		// Integer division halves cardWidth before multiplying. A middle of 400, cardWidth of 60
		// and three cards give a first x of 310, and with slotWidth 60.0 the cards sit at 310, 370
		// and 430.
		cardPositionY = middleOfCanvasY - cardHeight/2;

		//displays the cards to the screen
		for(int i = 0; i < lengthOfPlay; i++)
		{
			pile.getCurrentPlayCard(i).setX((int) (firstCardX + i * slotWidth));
			pile.getCurrentPlayCard(i).setY(cardPositionY);
		}
	}

	//sets the playing card position
	public void setPlayedCardPosition(int card, int x, int y)
	{
		pile.getCurrentPlayCard(card).setX(x);
		pile.getCurrentPlayCard(card).setY(y);
	}

	//sets whether an card is selected or not
	public void setPlayerCardSelected(int currentPlayer, int card, boolean selected)
	{
		players[currentPlayer].setCardSelected(card, selected);
	}
	
	//gets the current play type
	public int getCurrentPlayType()
	{
		// Read from the current Round, not from the pile directly.
		return round.currentPlayType();
	}
	
	//returns the deck
	public Deck getDeck()
	{
		return deck;
	}

	//sets the deck
	public void setDeck(Deck deck)
	{
		// The next Round made by update uses the new deck, while a Round already running keeps the
		// reference it was given.
		this.deck = deck;
	}

	//returns the card pile ("table")
	public CardPile getPile()
	{
		return pile;
	}

	//returns the number of players
	public int getNumberOfPlayers() 
	{
		return numberOfPlayers;
	}

	//sets the number of players
	public void setNumberOfPlayers(int numberOfPlayers) 
	{
		// Changes only the count that winner() scans; the players array keeps its length.
		this.numberOfPlayers = numberOfPlayers;
	}

	//returns the players
	public Player[] getPlayers()
	{
		return players;
	}

	//sets the players who will be playing the game
	public void setPlayers(Player[] players) 
	{
		// Replaces the array; the next Round created by update receives this one.
		this.players = players;
	}

	//returns the current round
	public Round getRound()
	{
		return round;
	}

	//returns the game mode
	public int getMode()
	{
		return gameMode;
	}
	
	//sets the round
	public void setRound(Round round)
	{
		this.round = round;
	}
	
	//sets the game mode
	public void setMode(int gameMode)
	{
		this.gameMode = gameMode;
	}
	
	//returns the difficulty level
	public static int getDifficultyLevel()
	{
		return difficultyLevel;
	}
	
	//sets the difficulty level
	public static void setDifficultyLevel(int difficultyLevel)
	{
		Game.difficultyLevel = difficultyLevel;
	}
	
	//returns the player at the given index
	public Player getPlayer(int index)
	{
		return players[index];
	}

	//text representation of the deck
	@Override
	public String toString()
	{
		// Returns only the deck listing, one line per card in its current order.
		return deck.toString();
	}
}
