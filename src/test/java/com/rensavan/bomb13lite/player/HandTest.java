package com.rensavan.bomb13lite.player;

import static com.rensavan.bomb13lite.Cards.cards;
import static com.rensavan.bomb13lite.Cards.deal;
import static com.rensavan.bomb13lite.Cards.hand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HandTest
{
	@Test
	public void dealtCardsAreSortedByRankThenSuit()
	{
		Hand hand = hand("2:1 3:4 K:2 3:1 10:3");
		assertEquals("(0)[3:1] (1)[3:4] (2)[10:3] (3)[K:2] (4)[2:1] ", hand.toString());
	}

	@Test
	public void marksPairsTriplesAndQuads()
	{
		Hand hand = hand("3:1 5:1 5:2 7:1 7:2 7:3 9:1 9:2 9:3 9:4 J:1");
		assertFalse(hand.isTwoOfAKind(0));
		assertTrue(hand.isTwoOfAKind(1) && hand.isTwoOfAKind(2));
		assertFalse(hand.isThreeOfAKind(2));
		assertTrue(hand.isThreeOfAKind(3) && hand.isThreeOfAKind(5));
		assertFalse(hand.isFourOfAKind(5));
		assertTrue(hand.isFourOfAKind(6) && hand.isFourOfAKind(9));
		assertFalse(hand.isTwoOfAKind(10));
	}

	@Test
	public void straightsCountDistinctRanksAndMarkTheirDuplicates()
	{
		// 4 4 5 5 5 6 is a run of three ranks over six cards.
		Hand hand = hand("4:2 4:3 5:1 5:4 5:2 6:1 9:1 10:1 J:1 Q:1 K:1 A:1 2:1");
		for (int i = 0; i < 6; i++)
			assertEquals(3, hand.straightLength(i));
		// 9 to A run on without a gap: six ranks; the 2 never joins a run.
		for (int i = 6; i < 12; i++)
			assertEquals(6, hand.straightLength(i));
		assertEquals(1, hand.straightLength(12));
	}

	@Test
	public void bombsAreRunsOfThreeFourAndFivePairs()
	{
		Hand bomb = hand("3:1 3:2 4:1 4:2 5:1 5:2 8:1 9:1 9:2 10:1 10:2 K:1 2:1");
		for (int i = 0; i < 6; i++)
			assertTrue(bomb.isBomb(i) && !bomb.isBigBomb(i));
		// Two pairs in a row are no bomb.
		for (int i = 6; i < 13; i++)
			assertFalse(bomb.isBomb(i));

		Hand superBomb = hand("5:1 5:2 6:1 6:2 7:1 7:2 8:1 8:2 9:1 9:2 J:1 K:1 2:1");
		for (int i = 0; i < 10; i++)
			assertTrue(superBomb.isBomb(i) && superBomb.isBigBomb(i) && superBomb.isSuperBomb(i));
		assertFalse(superBomb.isBomb(10));
	}

	@Test
	public void aRunOfPairsAtTheTopOfTheHandIsMarked()
	{
		Hand hand = hand("3:1 5:1 7:1 9:1 10:2 J:1 J:2 Q:1 Q:2 K:1 K:2 A:1 A:2");
		for (int i = 5; i < 13; i++)
			assertTrue(hand.isBigBomb(i));
		assertFalse(hand.isBomb(4));
	}

	@Test
	public void bombMarksDoNotOutliveTheRunAfterCardsArePlayed()
	{
		Hand hand = hand("3:1 5:1 5:2 6:1 6:2 7:1 7:2 8:1 8:2 9:1 9:2 J:1 2:1");
		assertTrue(hand.isSuperBomb(10));

		// One 9 goes to the pile the way Player plays it: the slot is emptied and the hand closed up.
		hand.setSelected(10, true);
		hand.playCard(10);
		hand.resort();

		// 5 5 6 6 7 7 8 8 is a big bomb now, and the lone 9 is no bomb at all.
		for (int i = 1; i < 9; i++)
			assertTrue(hand.isBigBomb(i) && !hand.isSuperBomb(i));
		assertFalse(hand.isBomb(9) || hand.isSuperBomb(9));
	}

	@Test
	public void aNewDealIsMarkedWithoutTheLastRoundsPairs()
	{
		// The same Hand is cleared and dealt again each round.
		Hand hand = hand("3:1 4:1 5:1 6:1 7:1 8:1 9:1 9:2 10:1 10:2 J:1 Q:1 K:1");
		hand.clear();
		deal(hand, cards("3:2 4:2 5:2 6:2 7:2 8:2 J:3 J:4 Q:3 Q:4 A:1 A:2 2:1"));

		// J J Q Q is only two pairs, so nothing in this hand is a bomb.
		for (int i = 0; i < 13; i++)
			assertFalse(hand.toString(), hand.isBomb(i));
	}

	@Test
	public void resortingAFullHandKeepsEveryCard()
	{
		Hand hand = hand("3:1 4:1 5:1 6:1 7:1 8:1 9:1 10:1 J:1 Q:1 K:1 A:1 2:1");
		String cards = hand.toString();
		hand.resort();
		assertEquals(cards, hand.toString());
	}
}
