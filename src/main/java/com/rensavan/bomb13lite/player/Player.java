package com.rensavan.bomb13lite.player;

import com.rensavan.bomb13lite.deck.Card;
import com.rensavan.bomb13lite.deck.TienLenCard;
import com.rensavan.bomb13lite.game.CardPile;

import java.util.ArrayList;

/**
 * A seat in the game, holding the hand, score, finishing place and turn state.
 */
public final class Player {

	
	/* Options passed to makePlay, and its result when no cards are selected */
	public static final int PLAY = 1;
	/**
	 * makePlay returns this value on a pass.
	 */
	public static final int PASS = 0;
	public static final int NO_CARDS_SELECTED = -1;
	/* ************************************************************************************** */
	
	private Hand hand;

	private ArrayList<TienLenCard> play;

	// Boolean value that is true if the user is deemed as a
	// human or false if a computer controls the user.
	private boolean human;
	private String name;
	private int playerNumber;
	// When a player has no more cards, he is considered
	// out of the game (basically a spectator).
	private boolean activePlayer;
	// Player finishes in place 1-4 depending on when
	// they rid of their cards.
	private int finishedPlace;
	// Users make play modifications when it is their turn.
	private boolean turnToPlay;
	// The player's score for the entire match.
	private int score;

	// The type of the current play, as determined by the CardPile, so the
	// comparison method can determine what to do with the play.
	private int playType;

	public Player(String name, boolean human, int playerNumber) {
		this.name = name;
		this.human = human;
		this.playerNumber = playerNumber;
		hand = new Hand();
		activePlayer = true;
		turnToPlay = false;
		finishedPlace = 0;
		score = 0;
	}

	/**
	 * Returns the new score after adding points.
	 */
	public int addWin(int points) {
		return score += points;
	}

	public int addLose() {
		// A loss costs one point and returns the new score.
		return --score;
	}

	public void clearHand() {
		hand.clear();
	}

	// Sorts the hand into numerical order and marks the play
	// types of the cards.
	public void sortHand() {
		hand.sort();
	}

	public int getHandSize() {
		return hand.getSize();
	}

	// Sets the given card into place in the hand.
	public void dealCardTo(int i, Card card) {
		// The cast fails at run time if the card is not a TienLenCard.
		hand.setCard(i, (TienLenCard) card);
	}

	// Marks the card at the given position as selected or unselected.
	public void setCardSelected(int card, boolean selected) {
		hand.setSelected(card, selected);
	}

	public boolean isCardSelected(int card) {
		return hand.isCardSelected(card);
	}

	/**
	 * Tries to pass or to play the selected cards onto the pile. Returns 0 on
	 * a pass, 1 when the play was added to the pile, -1 when no cards are
	 * selected, -2 for an unknown option, -10 for an invalid play, -20 or -30
	 * when the pile rejects the play and -40 for an invalid starting play. A
	 * rejected play has its card selections reset.
	 */
	public int makePlay(int option, CardPile pile) {
		// PASS
		if (option == PASS) {
			resetCardSelections();
			return PASS;
		}

		// PLAY a CARD/CARDS
		else if (option == PLAY) {
			// Build the play by adding the selected cards in the
			// order of their position in the hand.
			buildPlay();
			
			// If the play exists...
			if (play.size() > 0) {
				// Determine the play type.
				this.playType = CardPile.determinePlayType(play);
				// These conditions check for an invalid play.
				if (this.playType == CardPile.INVALID_PLAY_TYPE) {
					// -10 from determinePlayType marks an invalid play, which is passed straight
					// back to the caller.
					resetCardSelections();
					return this.playType;
				}
				// If there is a play on the pile, compare
				// the current play to the one on the pile.
				else if (pile.playExist()) {
					// -20 and -30 mean the pile rejected the play; any other value lets the cards
					// go on the pile.
					int result = CardPile.comparePlay(this.playType, play);
					if (result == CardPile.INVALID_PLAY_MATCH || result == CardPile.INVALID_PLAY_VALUE) {
						resetCardSelections();
						return result;
					} else {
						pile.addPlay(this.playType, play, name);
						// Cards are removed only after the pile has accepted them, then resort
						// closes the gaps so later indexes stay contiguous.
						playCards();
						hand.resort();
						return PLAY;
					}
				}
				// If no play exists, verify that the player has played
				// a valid starting play and thus add the cards to the
				// CardPile.
				else {
					
					if (pile.roundStart()) {
						// The opening play of a round must start with the card whose name value is
						// 3 and suit value 1; sorting puts that card first in the play.
						if (!(play.get(0).getNameValue() == 3 && play.get(0).getSuitValue() == 1)) {
							resetCardSelections();
							return CardPile.INVALID_ROUND_START;
						}
					}
					pile.addPlay(this.playType, play, name);
					playCards();
					hand.resort();
					return PLAY;
				}
			} else {
				return NO_CARDS_SELECTED;
			}
		}

		return -2;
	}

	/*
	 * This method actually plays the cards by setting the values in the hand to
	 * null.
	 */
	private void playCards() {
		// Size is read once because playCard decrements it, so the loop still visits every
		// original slot.
		int handSize = hand.getSize();

		for (int i = 0; i < handSize; i++) {
			if (hand.getCard(i).isSelected()) {
				hand.playCard(i);
			}
		}
	}

	// Used when the play is invalid.
	private void resetCardSelections() {
		for (int i = 0; i < hand.getSize(); i++)
			setCardSelected(i, false);
	}

	private void buildPlay() {
		// A new list is made on each call, so the play handed to the pile is not reused next turn.
		play = new ArrayList<TienLenCard>();

		for (int i = 0; i < hand.getSize(); i++)
			if (hand.getCard(i).isSelected())
				play.add(hand.getCard(i));
	}

	/*
	 * Sets the card's location in the hand by passing the call to the Hand
	 * class.
	 */
	public void setCardPosition(int card, int x, int y) {
		hand.setCardLocation(card, x, y);
	}

	public int getCardX(int card) {
		return hand.getCardX(card);
	}

	public int getCardY(int card) {
		return hand.getCardY(card);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Hand getHand() {
		return hand;
	}

	public void setHand(Hand hand) {
		this.hand = hand;
	}

	public boolean isHuman() {
		return human;
	}

	public int getPlayerNumber() {
		return playerNumber;
	}

	public void setPlayerNumber(int playerNumber) {
		this.playerNumber = playerNumber;
	}

	public boolean activePlayer() {
		return activePlayer;
	}

	public void setActivePlayer(boolean activePlayer) {
		this.activePlayer = activePlayer;
	}

	public boolean turnToPlay() {
		return turnToPlay;
	}

	public void setTurnToPlay(boolean turnToPlay) {
		this.turnToPlay = turnToPlay;
	}

	public int getFinishedPlace() {
		return finishedPlace;
	}

	public void setFinishedPlace(int finishedPlace) {
		this.finishedPlace = finishedPlace;
		// Finishing place is added to the score, so place 4 is worth more points than place 1.
		addWin(finishedPlace);
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
