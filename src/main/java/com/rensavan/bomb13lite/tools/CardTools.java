/*
 * Sizes card bitmaps so 13 fit across a view, finds which hand card lies under a touch point, and
 * loads the card drawables into CardImage objects.
 */
package com.rensavan.bomb13lite.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.rensavan.bomb13lite.R;
import com.rensavan.bomb13lite.deck.CardImage;
import com.rensavan.bomb13lite.player.Hand;

public final class CardTools {

	public static final int MAX_CARDS_TO_SHOW = 13;
	
	public static final int DECK_SIZE = 52;

	/**
	 * Holds 53 drawable ids with the card back last; setCardImages keeps this order in the
	 * CardImage array.
	 */
	public static final int[] cardResources = { R.drawable.card0003,
		R.drawable.card0004, R.drawable.card0005, R.drawable.card0006,
		R.drawable.card0007, R.drawable.card0008, R.drawable.card0009,
		R.drawable.card0010, R.drawable.card0011, R.drawable.card0012,
		R.drawable.card0013, R.drawable.card0014, R.drawable.card0015,
		R.drawable.card0016, R.drawable.card0017, R.drawable.card0018,
		R.drawable.card0019, R.drawable.card0020, R.drawable.card0021,
		R.drawable.card0022, R.drawable.card0023, R.drawable.card0024,
		R.drawable.card0025, R.drawable.card0026, R.drawable.card0027,
		R.drawable.card0028, R.drawable.card0029, R.drawable.card0030,
		R.drawable.card0031, R.drawable.card0032, R.drawable.card0033,
		R.drawable.card0034, R.drawable.card0035, R.drawable.card0036,
		R.drawable.card0037, R.drawable.card0038, R.drawable.card0039,
		R.drawable.card0040, R.drawable.card0041, R.drawable.card0042,
		R.drawable.card0043, R.drawable.card0044, R.drawable.card0045,
		R.drawable.card0046, R.drawable.card0047, R.drawable.card0048,
		R.drawable.card0049, R.drawable.card0050, R.drawable.card0051,
		R.drawable.card0052, R.drawable.card0053, R.drawable.card0054,
		R.drawable.back  };

	
	/**
	 * Both sides are scaled by the same factor and truncated, so 0.5 on a 200 by 300 image gives
	 * 100 by 150.
	 */
	public static Bitmap resize(CardImage card, float percent) {
		return Bitmap.createScaledBitmap(card.getCardImage(),
				(int) (card.getWidth() * percent), (int) (card.getHeight() * percent),
				true);
	}

	/**
	 * Ratio of one of 13 view slots to the card width: a 1300 px view and a 200 px card give 100 /
	 * 200 = 0.5.
	 */
	public static float findCardScale(int viewWidth, CardImage card) {
		return (float) viewWidth / MAX_CARDS_TO_SHOW
				/ card.getWidth();
	}

	public static float findPositionSlots(int viewWidth) {
		return (float) viewWidth / MAX_CARDS_TO_SHOW;
	}

	public static int findCardByPosition(Hand hand, float x, float y, int cardHeight, int cardWidth) {

		int index = -1;
		// Bounds are inclusive and the loop never stops at a hit, so among overlapping cards the
		// highest index wins; -1 means no card matched.
		for (int i = 0; i < hand.getSize(); i++) {
			if (x >= hand.getCardX(i)
					&& x <= hand.getCardX(i) + cardWidth
					&& y >= hand.getCardY(i)
					&& y <= hand.getCardY(i) + cardHeight){
				index = i;
			}
		}

		return index;
	}
	
	/**
	 * The cards array must hold at least 53 slots.
	 */
	public static void setCardImages(CardImage [] cards, Context context) {
		for (int i = 0; i < cardResources.length; i++) {
			BitmapDrawable draw = (BitmapDrawable) context.getResources()
					.getDrawable(cardResources[i]);
			cards[i] = new CardImage(draw.getBitmap());
		}
	}
}
