/*
 * Drives a four-seat Game from the end of one round into the next. Setup builds the players,
 * starts play and records the seat to move. playOutTheRound then deals fixed hands, so three
 * single-card plays finish the round. Each later update() moves the state one step: first to a new
 * deal or to a winner, then into play.
 */
package com.rensavan.bomb13lite.game;

import static com.rensavan.bomb13lite.Cards.give;
import static com.rensavan.bomb13lite.Cards.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.rensavan.bomb13lite.player.Player;

import org.junit.Before;
import org.junit.Test;

public class GameTest
{
	private Game game;
	private int first;

	@Before
	public void singlePlayerGame()
	{
		game = new Game(4, 2, 1);
		game.buildPlayers();
		game.start();
		first = game.getCurrentPlayer();
	}

	/** The seat to play and the next two each play out their one card, which ends the round. */
	private void playOutTheRound()
	{
		String[] hands = new String[4];
		for (int i = 0; i < 4; i++)
			hands[(first + i) % 4] = new String[] { "3:1", "5:1", "7:1", "9:1 K:1" }[i];
		give(game.getDeck(), game.getPlayers(), hands);
		for (int i = 0; i < 3; i++)
		{
			int seat = game.getCurrentPlayer();
			select(game.getPlayer(seat), 0);
			assertEquals(1, game.makePlay(seat, Player.PLAY));
		}
	}

	@Test
	public void aFinishedRoundIsFollowedByANewDeal()
	{
		playOutTheRound();
		Round finished = game.getRound();
		assertTrue(finished.isRoundOver());

		// The first update after a finished round deals round 2.
		game.update();
		assertEquals(Game.STATE_NEW_ROUND, game.getState());
		assertNotSame(finished, game.getRound());
		assertEquals(2, game.getCurrentRoundNumber());
		assertFalse(game.hasWinner());
		// Going out first scored 4 points.
		assertEquals(4, game.getPlayer(first).getScore());
		for (Player player : game.getPlayers())
		{
			assertEquals(13, player.getHandSize());
			assertEquals(0, player.getFinishedPlace());
		}

		game.update();
		assertEquals(Game.STATE_CURRENT_ROUND, game.getState());
	}

	@Test
	public void reachingThirteenPointsWinsTheTournament()
	{
		// The second finisher earns 2 points, and 11 + 2 reaches 13.
		game.getPlayer((first + 1) % 4).setScore(11);
		playOutTheRound();

		game.update();
		assertTrue(game.hasWinner());
		assertEquals(Game.STATE_WINNER, game.getState());
		assertEquals(game.getPlayer((first + 1) % 4).getPlayerNumber(), game.getWinner());
	}
}
