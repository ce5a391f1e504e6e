package com.rensavan.bomb13lite;

import com.rensavan.bomb13lite.deck.Deck;
import com.rensavan.bomb13lite.deck.TienLenCard;
import com.rensavan.bomb13lite.game.CardPile;
import com.rensavan.bomb13lite.player.Hand;
import com.rensavan.bomb13lite.player.Player;

import java.util.ArrayList;

/** Test helper: cards written as rank:suit ("3:1" is the 3 of spades, "2:4" the 2 of hearts). */
public final class Cards
{
	private static final String RANKS = "3 4 5 6 7 8 9 10 J Q K A 2";
	private static final int[] VALUES = { 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16 };

	public static TienLenCard card(String rankSuit)
	{
		String[] parts = rankSuit.split(":");
		int rank = java.util.Arrays.asList(RANKS.split(" ")).indexOf(parts[0]);
		return new TienLenCard(VALUES[rank], Integer.parseInt(parts[1]), parts[0], "suit " + parts[1]);
	}

	public static ArrayList<TienLenCard> cards(String list)
	{
		ArrayList<TienLenCard> cards = new ArrayList<TienLenCard>();
		for (String rankSuit : list.split(" "))
			cards.add(card(rankSuit));
		return cards;
	}

	/** A hand dealt the given cards and sorted, as Round deals it. */
	public static Hand hand(String list)
	{
		ArrayList<TienLenCard> cards = cards(list);
		Hand hand = new Hand(cards.size());
		deal(hand, cards);
		return hand;
	}

	public static void deal(Hand hand, ArrayList<TienLenCard> cards)
	{
		for (int i = 0; i < cards.size(); i++)
			hand.setCard(i, cards.get(i));
		hand.sort();
	}

	/** A table with the given play on it, after the opening play of the round. */
	public static CardPile pile(String play)
	{
		CardPile pile = new CardPile();
		pile.clearPile();
		pile.roundStart(false);
		ArrayList<TienLenCard> cards = cards(play);
		pile.addPlay(CardPile.determinePlayType(cards), cards, "Player 2");
		return pile;
	}

	/** Selects the cards of the hand at the given positions. */
	public static void select(Player player, int... positions)
	{
		for (int position : positions)
			player.setCardSelected(position, true);
	}

	/**
	 * Leaves each player holding exactly these cards of the deck, one list per player in hand
	 * order, in the hand the player already has: the rest are played out of it as Player does.
	 */
	public static void give(Deck deck, Player[] players, String... hands)
	{
		for (int p = 0; p < players.length; p++)
		{
			ArrayList<TienLenCard> wanted = new ArrayList<TienLenCard>();
			for (TienLenCard card : cards(hands[p]))
				for (int i = 0; i < deck.getSize(); i++)
					if (deck.getCard(i).getNameValue() == card.getNameValue() && deck.getCard(i).getSuitValue() == card.getSuitValue())
						wanted.add((TienLenCard) deck.getCard(i));
			Hand hand = players[p].getHand();
			hand.clear();
			for (int i = 0; i < hand.getCards().length; i++)
				if (i < wanted.size())
					hand.setCard(i, wanted.get(i));
				else
					hand.playCard(i);
			hand.resort();
		}
	}

	/** The cards of the hand that are selected, as rank:suit. */
	public static String selected(Hand hand)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < hand.getSize(); i++)
			if (hand.getCard(i).isSelected())
				text.append(text.length() == 0 ? "" : " ").append(hand.getCard(i).getName()).append(':').append(hand.getCard(i).getSuitValue());
		return text.toString();
	}
}
