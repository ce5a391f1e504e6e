/*
 * Extends Card with combination markers: an integer straight value and one boolean for each kind
 * of grouping, from pairs through the pair-run bombs. The fields are only stored and returned
 * here. The full constructor starts every card unmarked, with straight at 1.
 */
package com.rensavan.bomb13lite.deck;

//Tien Len specific version of a card
public class TienLenCard extends Card 
{
	//is the card part of a straight
	private int straight;
	//is the card part of a two of a kind
	private boolean twoOfAKind;
	//is the card part of a three of a kind
	private boolean threeOfAKind;
	//is the card part of a four of a kind
	private boolean fourOfAKind;
	//is the card part of a bomb
	private boolean bomb;
	//is the card part of a big bomb
	private boolean bigBomb;
	//is the card part of a super bomb
	private boolean superBomb;
	
	public TienLenCard() 
	{
		// The no-argument form leaves straight at 0 and every flag false, unlike the four-argument
		// form.
		super();
	}

	//Tien Len specific Card constructor, when created should always start as not part of a same, straight, or bomb
	public TienLenCard(int nameValue, int suitValue, String name, String suit) 
	{
		super(nameValue, suitValue, name, suit);
		// Deck sets this to 1 again after construction, so both agree on the starting value.
		this.straight = 1;
		this.twoOfAKind = false;
		this.threeOfAKind = false;
		this.fourOfAKind = false;
		this.bomb = false;
		this.bigBomb = false;
		this.superBomb = false;
	}

	public int getStraight() 
	{
		return straight;
	}

	/**
	 * Takes any integer; no range is checked.
	 */
	public void setStraight(int straight) 
	{
		this.straight = straight;
	}
	
	public boolean isTwoOfAKind() 
	{
		return twoOfAKind;
	}
	
	public void setTwoOfAKind(boolean twoOfAKind) 
	{
		this.twoOfAKind = twoOfAKind;
	}
	
	public boolean isThreeOfAKind() 
	{
		return threeOfAKind;
	}
	
	public void setThreeOfAKind(boolean threeOfAKind) 
	{
		this.threeOfAKind = threeOfAKind;
	}
	
	public boolean isFourOfAKind() 
	{
		return fourOfAKind;
	}
	
	public void setFourOfAKind(boolean fourOfAKind) 
	{
		this.fourOfAKind = fourOfAKind;
	}
	
	public boolean isBomb() 
	{
		return bomb;
	}
	
	public void setBomb(boolean bomb) 
	{
		this.bomb = bomb;
	}

	public boolean isBigBomb() 
	{
		return bigBomb;
	}

	public void setBigBomb(boolean bigBomb) 
	{
		this.bigBomb = bigBomb;
	}
	
	public boolean isSuperBomb() 
	{
		return superBomb;
	}
	
	public void setSuperBomb(boolean superBomb) 
	{
		this.superBomb = superBomb;
	}
}
