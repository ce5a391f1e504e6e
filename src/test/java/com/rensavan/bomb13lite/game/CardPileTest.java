/*
 * Checks CardPile's static play rules. type() parses a string of rank:suit cards and classifies it
 * with determinePlayType. compare() first sets the table through pile(), then asks comparePlay
 * whether the play beats it. comparePlay returns 0 when the play is allowed, or an error code that
 * tells a wrong kind of play from a too-low one.
 */
package com.rensavan.bomb13lite.game;

import static com.rensavan.bomb13lite.Cards.cards;
import static com.rensavan.bomb13lite.Cards.pile;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardPileTest
{
	private static int type(String play)
	{
		return CardPile.determinePlayType(cards(play));
	}

	/** comparePlay for the given play against a table holding another. */
	private static int compare(String table, String play)
	{
		// The returned pile is dropped because comparePlay is static and reads the table that
		// pile() leaves behind, so this call must come first.
		pile(table);
		return CardPile.comparePlay(type(play), cards(play));
	}

	@Test
	public void determinesEachPlayType()
	{
		assertEquals(CardPile.SINGLE, type("K:1"));
		// A single 2 is classed WILD rather than SINGLE, and so are pairs and quads of 2s.
		assertEquals(CardPile.WILD, type("2:3"));
		assertEquals(CardPile.TWO_OF_A_KIND, type("9:1 9:4"));
		assertEquals(CardPile.WILD, type("2:1 2:2"));
		assertEquals(CardPile.THREE_OF_A_KIND, type("7:1 7:2 7:3"));
		assertEquals(CardPile.STRAIGHT, type("7:1 8:3 9:2"));
		assertEquals(CardPile.FOUR_OF_A_KIND, type("Q:1 Q:2 Q:3 Q:4"));
		assertEquals(CardPile.WILD, type("2:1 2:2 2:3 2:4"));
		assertEquals(CardPile.STRAIGHT, type("10:1 J:1 Q:1 K:1 A:2"));
		// Three pairs in a run make a BOMB, four make a BIG_BOMB and five a SUPER_BOMB.
		assertEquals(CardPile.BOMB, type("3:1 3:2 4:1 4:2 5:1 5:2"));
		assertEquals(CardPile.BIG_BOMB, type("3:1 3:2 4:1 4:2 5:1 5:2 6:1 6:2"));
		assertEquals(CardPile.SUPER_BOMB, type("3:1 3:2 4:1 4:2 5:1 5:2 6:1 6:2 7:1 7:2"));
		assertEquals(CardPile.DRAGON, type("3:1 4:2 5:3 6:4 7:1 8:2 9:3 10:4 J:1 Q:2 K:3 A:4 2:1"));
		// The same thirteen ranks as the dragon, with only the first card changed from 3:1 to 3:2,
		// classify as a plain STRAIGHT.
		assertEquals(CardPile.STRAIGHT, type("3:2 4:2 5:3 6:4 7:1 8:2 9:3 10:4 J:1 Q:2 K:3 A:4 2:1"));
	}

	@Test
	public void refusesWhatIsNoPlay()
	{
		assertEquals(CardPile.INVALID_PLAY_TYPE, type("9:1 10:1"));
		// K A 2 is refused, so a 2 cannot end a straight.
		assertEquals(CardPile.INVALID_PLAY_TYPE, type("K:1 A:1 2:1"));
		assertEquals(CardPile.INVALID_PLAY_TYPE, type("7:1 7:2 8:1 9:1"));
		assertEquals(CardPile.INVALID_PLAY_TYPE, type("3:1 4:1 5:1 7:1 8:1"));
		// A gap at 5 breaks a run of pairs, and the odd card count in the next case does too.
		assertEquals(CardPile.INVALID_PLAY_TYPE, type("3:1 3:2 4:1 4:2 6:1 6:2"));
		assertEquals(CardPile.INVALID_PLAY_TYPE, type("3:1 3:2 4:1 4:2 5:1"));
	}

	@Test
	public void theSameTypeMustBeHigherByRankThenSuit()
	{
		// A higher rank wins whatever the suits: 9:1 9:2 beats 8:4 8:3.
		assertEquals(0, compare("8:4 8:3", "9:1 9:2"));
		assertEquals(CardPile.INVALID_PLAY_VALUE, compare("9:1 9:2", "8:3 8:4"));
		// On equal ranks the suits decide: the 9s with suits 2 and 4 beat those with suits 1 and
		// 3.
		assertEquals(0, compare("9:1 9:3", "9:2 9:4"));
		assertEquals(CardPile.INVALID_PLAY_VALUE, compare("9:2 9:4", "9:1 9:3"));
		assertEquals(0, compare("5:1 6:2 7:2", "5:3 6:4 7:4"));
		// Equal ranks again, but 7:3 cannot top the table's 7:4.
		assertEquals(CardPile.INVALID_PLAY_VALUE, compare("5:1 6:2 7:4", "5:2 6:3 7:3"));
		assertEquals(CardPile.INVALID_PLAY_VALUE, compare("5:1 6:2 7:2", "4:1 5:2 6:3"));
		// A longer straight is a different kind of play, so the result is INVALID_PLAY_MATCH
		// rather than INVALID_PLAY_VALUE.
		assertEquals(CardPile.INVALID_PLAY_MATCH, compare("5:1 6:2 7:2", "5:3 6:4 7:4 8:1"));
		assertEquals(CardPile.INVALID_PLAY_MATCH, compare("K:1", "3:1 3:2"));
	}

	@Test
	public void crossTypeBeatsAndTheirRefusals()
	{
		// 2s beat a single, pair or triple of their own size only.
		assertEquals(0, compare("A:4", "2:1"));
		assertEquals(0, compare("A:3 A:4", "2:1 2:2"));
		assertEquals(CardPile.INVALID_PLAY_MATCH, compare("A:4", "2:1 2:2"));
		// Four of a kind beats a bomb, 2s or a single.
		assertEquals(0, compare("3:1 3:2 4:1 4:2 5:1 5:2", "6:1 6:2 6:3 6:4"));
		assertEquals(0, compare("2:1 2:2", "6:1 6:2 6:3 6:4"));
		assertEquals(CardPile.INVALID_PLAY_MATCH, compare("K:1 K:2", "6:1 6:2 6:3 6:4"));
		// A bomb beats a single 2 only.
		assertEquals(0, compare("2:4", "3:1 3:2 4:1 4:2 5:1 5:2"));
		assertEquals(CardPile.INVALID_PLAY_MATCH, compare("2:3 2:4", "3:1 3:2 4:1 4:2 5:1 5:2"));
		// A big bomb beats four of a kind only.
		assertEquals(0, compare("K:1 K:2 K:3 K:4", "3:1 3:2 4:1 4:2 5:1 5:2 6:1 6:2"));
		assertEquals(CardPile.INVALID_PLAY_MATCH, compare("9:1 9:2 10:1 10:2 J:1 J:2", "3:1 3:2 4:1 4:2 5:1 5:2 6:1 6:2"));
		// A super bomb beats a big bomb, 2s or a three-card play.
		assertEquals(0, compare("7:1 7:2 7:3", "3:1 3:2 4:1 4:2 5:1 5:2 6:1 6:2 7:1 7:2"));
		assertEquals(CardPile.INVALID_PLAY_MATCH, compare("K:1 K:2", "3:1 3:2 4:1 4:2 5:1 5:2 6:1 6:2 7:1 7:2"));
	}
}
