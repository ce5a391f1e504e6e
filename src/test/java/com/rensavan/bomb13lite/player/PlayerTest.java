/*
 * Walks one Player's makePlay through each result code. It starts on an opening table, then uses
 * one holding a pair, then one holding a single. Failed and passed plays leave the cards
 * unselected.
 */
package com.rensavan.bomb13lite.player;

import static com.rensavan.bomb13lite.Cards.hand;
import static com.rensavan.bomb13lite.Cards.pile;
import static com.rensavan.bomb13lite.Cards.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.rensavan.bomb13lite.game.CardPile;

import org.junit.Test;

public class PlayerTest
{
	private static Player player(String hand)
	{
		Player player = new Player("Player 1", true, 1);
		player.setHand(hand(hand));
		return player;
	}

	/**
	 * An emptied pile marked as round start, where the opening play has to meet the round-start
	 * rule.
	 */
	private static CardPile openingTable()
	{
		CardPile pile = new CardPile();
		pile.clearPile();
		pile.roundStart(true);
		return pile;
	}

	@Test
	public void makePlayReturnsItsCodeForEachOutcome()
	{
		Player player = player("3:1 3:2 5:1 6:2 7:3 9:1 2:4");
		CardPile pile = openingTable();

		assertEquals(Player.NO_CARDS_SELECTED, player.makePlay(Player.PLAY, pile));

		select(player, 0, 2);
		// 3:1 with 5:1 is no play type.
		assertEquals(CardPile.INVALID_PLAY_TYPE, player.makePlay(Player.PLAY, pile));
		assertFalse(player.isCardSelected(0));

		select(player, 2, 3, 4);
		// 5 6 7 is a valid straight but is refused at round start because it leaves out the 3:1.
		assertEquals(CardPile.INVALID_ROUND_START, player.makePlay(Player.PLAY, pile));

		select(player, 0);
		assertEquals(Player.PASS, player.makePlay(Player.PASS, pile));
		assertFalse(player.isCardSelected(0));

		select(player, 0, 1);
		// The pair of 3s opens the round, and the hand closes up from 7 cards to 5, so 5:1 moves
		// to position 0.
		assertEquals(1, player.makePlay(Player.PLAY, pile));
		assertEquals(5, player.getHandSize());
		assertEquals(5, player.getHand().getCard(0).getNameValue());

		pile.roundStart(false);
		select(player, 0);
		// The pair stays on the table, so a single is the wrong kind of play.
		assertEquals(CardPile.INVALID_PLAY_MATCH, player.makePlay(Player.PLAY, pile));

		pile = pile("8:1");
		// Position 2 is now 7:3, below 8:1, and position 3 is 9:1, which beats it.
		select(player, 2);
		assertEquals(CardPile.INVALID_PLAY_VALUE, player.makePlay(Player.PLAY, pile));
		select(player, 3);
		assertEquals(1, player.makePlay(Player.PLAY, pile));
		assertEquals(4, player.getHandSize());
	}
}
