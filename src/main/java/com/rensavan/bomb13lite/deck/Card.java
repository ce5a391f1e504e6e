/*
 * A playing card: its rank and suit as values and names, where it is drawn, whether it is selected
 * or highlighted in a hand, and which image in the card image array shows it.
 */
package com.rensavan.bomb13lite.deck;

//*** CARD CLASS***
public class Card
{
	//rank value (3 to 14, and 16 for a 2) and suit value (1 to 4)
	private int nameValue;
	private int suitValue;
	//rank and suit names
	private String name;
	private String suit;
	//drawing position
	private int x;
	private int y;
	//chosen for the next play
	private boolean selected;
	//may be played on the current pile
	private boolean highlighted;
	//index of this card's image in the card image array
	private int imageArrayIndex;

	public Card()
	{
	}

	public Card(int nameValue, int suitValue, String name, String suit)
	{
		this.nameValue = nameValue;
		this.suitValue = suitValue;
		this.name = name;
		this.suit = suit;
	}

	public int getNameValue()
	{
		return nameValue;
	}

	public int getSuitValue()
	{
		return suitValue;
	}

	public String getName()
	{
		return name;
	}

	public String getSuit()
	{
		return suit;
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public boolean isHighlighted()
	{
		return highlighted;
	}

	public void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
	}

	public int getImageArrayIndex()
	{
		return imageArrayIndex;
	}

	public void setImageArrayIndex(int imageArrayIndex)
	{
		this.imageArrayIndex = imageArrayIndex;
	}
}
