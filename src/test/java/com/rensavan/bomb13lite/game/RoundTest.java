/*
 * Runs a Round on its own with four players and a deck. dealtRound builds and starts a fresh
 * round. play() selects cards for the seat to move and plays them. Game.passOrClearOption is
 * static, and the pass tests read it to follow the pass-then-clear cycle.
 */
package com.rensavan.bomb13lite.game;

import static com.rensavan.bomb13lite.Cards.give;
import static com.rensavan.bomb13lite.Cards.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensavan.bomb13lite.deck.Deck;
import com.rensavan.bomb13lite.player.Player;

import org.junit.Test;

public class RoundTest
{
	private final Player[] players = { new Player("Player 1", true, 1), new Player("Player 2", true, 2),
			new Player("Player 3", true, 3), new Player("Player 4", true, 4) };

	private final Deck deck = new Deck();

	private Round dealtRound()
	{
		Round round = new Round(1, deck, players, new CardPile());
		round.startRound();
		return round;
	}

	/** The seat whose turn it is plays the cards at these hand positions. */
	private static int play(Round round, Player[] players, int... positions)
	{
		int seat = round.getCurrentPlayer();
		select(players[seat], positions);
		return round.makePlay(seat, Player.PLAY);
	}

	@Test
	public void theHolderOfTheThreeOfSpadesStarts()
	{
		Round round = dealtRound();
		Player first = players[round.getCurrentPlayer()];
		// The opener's first card, at position 0, is the 3 of suit 1.
		assertEquals(3, first.getHand().getCard(0).getNameValue());
		assertEquals(1, first.getHand().getCard(0).getSuitValue());
		for (Player player : players)
			assertEquals(13, player.getHandSize());
	}

	@Test
	public void threePassesLeaveOnlyClearWhichClearsThePileForTheLastToPlay()
	{
		Round round = dealtRound();
		int leader = round.getCurrentPlayer();
		// Position 0 is the leader's 3 of suit 1, played as a single.
		assertEquals(1, play(round, players, 0));

		for (int i = 1; i <= 3; i++)
		{
			assertEquals((leader + i) % 4, round.getCurrentPlayer());
			assertEquals(0, Game.passOrClearOption);
			round.makePlay(round.getCurrentPlayer(), Player.PASS);
		}
		assertEquals(leader, round.getCurrentPlayer());
		// After three passes the turn is back with the leader and the option flips to 1.
		assertEquals(1, Game.passOrClearOption);

		// With the option set, the leader's PASS clears the pile, resets the option and keeps the
		// turn.
		round.makePlay(leader, Player.PASS);
		assertFalse(round.getPile().playExist());
		assertEquals(0, Game.passOrClearOption);
		assertEquals(leader, round.getCurrentPlayer());
		for (Player player : players)
			assertTrue(player.activePlayer());
	}

	@Test
	public void placesScoreFourTwoAndOneAndTheThirdFinisherEndsTheRound()
	{
		Round round = dealtRound();
		int first = round.getCurrentPlayer();
		String[] hands = new String[4];
		for (int i = 0; i < 4; i++)
			hands[(first + i) % 4] = new String[] { "3:1", "5:1", "7:1", "9:1 K:1" }[i];
		give(deck, players, hands);

		play(round, players, 0);
		play(round, players, 0);
		assertFalse(round.isRoundOver());
		// The third seat out ends the round, and the last seat still holds 9 and K.
		play(round, players, 0);

		assertTrue(round.isRoundOver());
		// Scores follow the finishing order: 4, 2, 1 and 0.
		assertEquals(4, players[first].getScore());
		assertEquals(2, players[(first + 1) % 4].getScore());
		assertEquals(1, players[(first + 2) % 4].getScore());
		assertEquals(0, players[(first + 3) % 4].getScore());
	}
}
