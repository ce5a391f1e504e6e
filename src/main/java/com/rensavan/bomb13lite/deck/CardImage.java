/*
 * The picture of one card face (or of the back), kept so that it can be replaced by a scaled copy.
 */
package com.rensavan.bomb13lite.deck;

import android.graphics.Bitmap;

public class CardImage
{
	private Bitmap cardImage;

	public CardImage(Bitmap cardImage)
	{
		this.cardImage = cardImage;
	}

	public Bitmap getCardImage()
	{
		return cardImage;
	}

	public void setCardImage(Bitmap cardImage)
	{
		this.cardImage = cardImage;
	}

	public int getWidth()
	{
		return cardImage.getWidth();
	}

	public int getHeight()
	{
		return cardImage.getHeight();
	}
}
