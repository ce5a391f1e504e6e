package com.rensavan.bomb13lite.player;

import static com.rensavan.bomb13lite.Cards.hand;
import static com.rensavan.bomb13lite.Cards.pile;
import static com.rensavan.bomb13lite.Cards.selected;
import static org.junit.Assert.assertEquals;

import com.rensavan.bomb13lite.game.CardPile;
import com.rensavan.bomb13lite.game.Game;
import com.rensavan.bomb13lite.game.Round;

import org.junit.Before;
import org.junit.Test;

/** Bob at difficulty 2, the level Options gives the computer players. */
public class BobTest
{
	@Before
	public void medium()
	{
		Game.setDifficultyLevel(Bob.MEDIUM);
		Bob.split(false);
	}

	@Test
	public void opensTheRoundWithTheThreeOfSpades()
	{
		CardPile pile = new CardPile();
		pile.clearPile();
		pile.roundStart(true);
		Round.startOfRound = true;
		Player bob = new Player("Player 2", false, 2);
		bob.setHand(hand("3:1 3:3 4:2 5:1 8:1 9:1 J:1 J:2 Q:2 Q:3 K:4 A:1 2:3"));

		assertEquals(1, Bob.createPlay(bob.getHand(), pile));
		// The 3 of spades starts a run, so the run is the opening play.
		assertEquals("3:1 4:2 5:1", selected(bob.getHand()));
		assertEquals(1, bob.makePlay(Player.PLAY, pile));
		assertEquals(CardPile.STRAIGHT, CardPile.CURRENT_PLAY_TYPE);
	}

	@Test
	public void aSingleIsBeatenByALoneCardUntilTheHandIsSmall()
	{
		CardPile pile = pile("5:1");
		// The 6s are a pair and 6 to 9 a run, so the lone jack is the card to give up.
		String cards = "4:1 6:1 6:2 7:1 8:2 9:3 J:1 K:1 K:2 2:1";
		Hand hand = hand(cards);
		assertEquals(1, Bob.createPlay(hand, pile));
		assertEquals("J:1", selected(hand));

		Bob.split(true);
		hand = hand(cards);
		assertEquals(1, Bob.createPlay(hand, pile));
		assertEquals("6:1", selected(hand));
	}

	@Test
	public void aSuperBombIsNotPlayedAsATriple()
	{
		CardPile pile = pile("4:1 4:2 4:3");
		Player bob = new Player("Player 3", false, 3);
		bob.setHand(hand("3:1 5:1 5:2 6:1 6:2 7:1 7:2 8:1 8:2 9:1 9:2 K:1 2:1"));
		// The table lets triples and super bombs be played on a triple.
		Hand hand = bob.getHand();
		for (int i = 0; i < hand.getSize(); i++)
			hand.getCard(i).setHighlighted(hand.isThreeOfAKind(i) || hand.isSuperBomb(i));

		int option = Bob.createPlay(hand, pile);
		assertEquals(Player.PASS, bob.makePlay(option, pile));
		assertEquals(0, option);
	}

	@Test
	public void aQuadBeatsAQuadButABigBombIsNotPlayedAsOne()
	{
		CardPile pile = pile("5:1 5:2 5:3 5:4");
		Player bob = new Player("Player 3", false, 3);
		bob.setHand(hand("6:1 6:2 7:1 7:2 8:1 8:2 9:1 9:2 J:1 J:2 J:3 J:4 2:1"));
		Hand hand = bob.getHand();
		for (int i = 0; i < hand.getSize(); i++)
			hand.getCard(i).setHighlighted(hand.isFourOfAKind(i) || hand.isBigBomb(i));

		assertEquals(1, Bob.createPlay(hand, pile));
		assertEquals("J:1 J:2 J:3 J:4", selected(hand));
		assertEquals(1, bob.makePlay(Player.PLAY, pile));
	}

	@Test
	public void playsARunThatEndsAtItsLastCandidate()
	{
		CardPile pile = pile("4:1 5:2 6:3");
		Player bob = new Player("Player 4", false, 4);
		bob.setHand(hand("3:1 3:2 3:3 7:1 8:2 9:3 J:1 J:2 K:1 K:2 2:1 2:2 2:3"));
		// The table highlights the cards in a run at least as long as the pile's.
		Hand hand = bob.getHand();
		for (int i = 0; i < hand.getSize(); i++)
			hand.getCard(i).setHighlighted(hand.straightLength(i) >= 3);

		assertEquals(1, Bob.createPlay(hand, pile));
		assertEquals("7:1 8:2 9:3", selected(hand));
		assertEquals(1, bob.makePlay(Player.PLAY, pile));
	}

	@Test
	public void aRunTooShortToBeatAStraightGivesWayToALongerOne()
	{
		CardPile pile = pile("4:1 5:2 6:3");
		Player bob = new Player("Player 4", false, 4);
		bob.setHand(hand("7:1 8:2 10:1 J:2 Q:3 2:1"));
		Hand hand = bob.getHand();
		// Every card is a candidate: 7 8, then 10 J Q, then the 2.
		for (int i = 0; i < hand.getSize(); i++)
			hand.getCard(i).setHighlighted(true);

		assertEquals(1, Bob.createPlay(hand, pile));
		assertEquals("10:1 J:2 Q:3", selected(hand));
		assertEquals(1, bob.makePlay(Player.PLAY, pile));
	}
}
