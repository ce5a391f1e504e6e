/*
 * Builds an ordered set of TienLenCard objects from four parallel value tables and then reorders
 * them in place with a cut followed by repeated random draws. Each card's image index is its build
 * position, so positions 0 to 51 run Spade through Heart, each suit going from 3 up to 2. Shuffle
 * moves the card objects between slots, but each card keeps that image index.
 */
package com.rensavan.bomb13lite.deck;

import com.rensavan.bomb13lite.tools.CardTools;

import java.util.Random;

//*** DECK CLASS***
 //creates, shuffles, and populates the deck with cards
public final class Deck {

	//holds the cards
	private TienLenCard[] cards; 
	//Deck size
	private int size;

	//creates a new deck of the given size and fills it with cards
	public Deck(int size) 
	{
		// buildDeck fills index k for every suit and rank pair, so the array needs room for 4
		// times 13 = 52 entries.
		this.size = size;
		cards = new TienLenCard[this.size];
		buildDeck();
	}

	public Deck()
	{
		// The default size matches the 52 suit and rank combinations that buildDeck creates.
		this(CardTools.DECK_SIZE);
	}

	//populates the deck. Cards are in order from top of suit (3s) to bottom (2s). Suit order is Spades, Clubs, Diamonds, and Hearts.
	private void buildDeck()
	{
		// k runs as i * 13 + j: the Spade 3 lands at 0, the Club 3 at 13 and the Heart 2 at 51,
		// and that same k becomes the card's image index.
		int k = 0;
		
		for(int i = 0; i < SUIT_NAMES.length; i++)
			for(int j = 0; j < CARD_NAMES.length; j++)
			{
				cards[k] = new TienLenCard(NAME_VALUES[j], SUIT_VALUES[i], CARD_NAMES[j], SUIT_NAMES[i]);
				cards[k].setStraight(1);
				cards[k].setImageArrayIndex(k);
				k++;
			}
	}

	//shuffle the deck
	public void shuffle() 
	{
		Random random = new Random();
		int i, counter = size, randomNumber;
		TienLenCard[] holder = new TienLenCard[counter];

		// The first pass copies the deck into holder, starting at a random cut and wrapping round.
		// With a cut of 40, holder[0] gets card 40, holder[11] gets card 51 and holder[12] gets
		// card 0.
		int cut = random.nextInt(counter);
		
		for(i = 0; i < counter; i++) 
		{
			//holds all of the cards based on the position of the cut (i.e. a new pile)
			holder[i] = (TienLenCard) getCard(cut); 

			//shift cut to the next card
			cut++;

			//reset the cut if it goes out of bounds
			if(cut > 51) cut = 0;
		}

		// Each draw picks from the first counter entries of holder, which the shift loop keeps
		// filled with the cards not yet placed.
		i = 0;
		
		//places a randomly chosen card from the holding pile at each position and shifts the pile to fill its place
		while(counter > 0)
		{
			//picks a random card
			randomNumber = random.nextInt(counter); 

			//places the selected card in the new position
			setCard(i, holder[randomNumber]); 

			//removes the card from the holding pile
			holder[randomNumber] = null; 

			//adjust the remainder of the pile to fill the selected cards position
			for(int j = randomNumber; j < holder.length - 1; j++)
			{
				holder[j] = holder[j+1];
			}
			
			//move to next card to be given
			i++; 
			//decrement the pile size for the remaining cards
			counter--; 
		}
	}

	//getters and setters
	public Card getCard(int index) 
	{
		return cards[index];
	}

	protected void setCard(int i, TienLenCard card)
	{
		cards[i] = card;
	}

	public int getSize() 
	{
		return size;
	}

	public void setSize(int size) 
	{
		this.size = size;
	}

	@Override
	public String toString()
	{
		// Lists every slot of the cards array, one line per card, as name, suit and the suit:rank
		// values.
		String string = "";

		for(int i = 0; i < cards.length; i++)
		{
			string += cards[i].getName() + " of " + cards[i].getSuit() + "s (value " + cards[i].getSuitValue() + ":" + cards[i].getNameValue() + ")\n";
		}

		return string;
	}

	//Containers for card values
	private final String[] SUIT_NAMES =  {"Spade", "Club", "Diamond", "Heart"};
	private final String[] CARD_NAMES =  {"3", 
			"4", 
			"5", 
			"6", 
			"7",  
			"8", 
			"9", 
			"10", 
			"J", 
			"Q",
			"K",
			"A",
			"2"};
	private final int[] SUIT_VALUES =  {1, 2, 3, 4};
	private final int[] NAME_VALUES =  { 3, 
			4, 
			5, 
			6,
			7,
			8,
			9,
			10, 
			11,
			12,
			13,
			14,
			16};
}
