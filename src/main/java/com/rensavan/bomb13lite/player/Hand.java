package com.rensavan.bomb13lite.player;

import com.rensavan.bomb13lite.deck.Card;
import com.rensavan.bomb13lite.deck.TienLenCard;

import java.util.ArrayList;

/**
 * Holds up to the constructed number of cards, kept sorted by name value and then suit so that
 * play types can be marked by comparing neighbouring slots.
 */
public final class Hand {

	private TienLenCard[] hand;
	private ArrayList<TienLenCard> bombs;
	private int size;

	public Hand() {
		this(13);
	}

	public Hand(int size) {
		this.size = size;
		hand = new TienLenCard[size];
		bombs = new ArrayList<TienLenCard>();
	}

	public void sort() {
		/*
		 * Simple exchange sort that calls on the CardComparator class' compare
		 * method to determine whether two cards should be swapped.
		 * */
		for (int i = 0; i < hand.length - 1; i++) {
			int cursor = i + 1;
			for (int j = i; j < hand.length - 1; j++) {
				// After the inner pass position i holds the smallest of the remaining cards, so
				// the whole array ends up ascending by name value and then suit.
				if (CardComparator.compare(hand[i], hand[cursor]) > 0) {
					swapCards(i, cursor);
				}
				cursor++;
			}
		}
		// Play-type flags depend on the sorted order, so they are recomputed after every sort.
		markPlayTypesOfCards();
	}

	// Some cards may be null after playing cards. This method
	// basically overwrites them.
	public void resort() {
		/*
		 * When cards are played, they are merely set to null. This resort
		 * method is used to overwrite any null references in the hand by putting TienLenCards
		 * in their place.
		 */
		int cursor = hand.length;
		// Finds the first empty slot; if there is none, cursor stays past the end and no card
		// moves.
		for (int i = 0; i < hand.length; i++) {
			if (hand[i] == null) {
				cursor = i;
				break;
			}
		}
		// Shifts every remaining card down over the gaps while keeping their order, so the first
		// size slots are filled again.
		for (int i = cursor + 1; i < hand.length; i++) {
			if (hand[i] != null) {
				hand[cursor] = hand[i];
				cursor++;
				hand[i] = null;
			}
		}
		// Marking walks only the first size slots, so the gaps must be closed before this call.
		markPlayTypesOfCards();
	}

	private void markPlayTypesOfCards() {
		resetCardPlayTypes();
		markEqualNameValues();
		markSequenceLengths();
		markBombs();
	}

	/**
	 * Every flag is cleared first because the marking passes only ever set flags, never clear
	 * them.
	 */
	private void resetCardPlayTypes() {
		for (int i = 0; i < size; i++) {
			hand[i].setStraight(1);
			hand[i].setTwoOfAKind(false);
			hand[i].setThreeOfAKind(false);
			hand[i].setFourOfAKind(false);
			hand[i].setBomb(false);
			hand[i].setBigBomb(false);
			hand[i].setSuperBomb(false);
		}
	}

	private void markEqualNameValues() {
		for (int i = 0; i < size; i++) {
			// The hand is sorted, so equal name values sit next to each other and a run of two,
			// three or four shows up as adjacent matches.
			if (i < size - 1 && hand[i].getNameValue() == hand[i + 1].getNameValue()) {
				hand[i].setTwoOfAKind(true);
				hand[i + 1].setTwoOfAKind(true);
				if (i < size - 2 && hand[i].getNameValue() == hand[i + 2].getNameValue()) {
					hand[i].setThreeOfAKind(true);
					hand[i + 1].setThreeOfAKind(true);
					hand[i + 2].setThreeOfAKind(true);
					if (i < size - 3 && hand[i].getNameValue() == hand[i + 3].getNameValue()) {
						hand[i].setFourOfAKind(true);
						hand[i + 1].setFourOfAKind(true);
						hand[i + 2].setFourOfAKind(true);
						hand[i + 3].setFourOfAKind(true);
					}
				}
			}
		}
	}

	private void markSequenceLengths() {
		int sequenceLength = 1;
		int numberToSet = 1; // Counts every card in the sequence, duplicates
								// included, so that with e.g. Diamond 4, Club 4,
								// Spade 5, Heart 5 and Club 5 every one of
								// those cards gets the straight length.
		boolean sequence = true;
		int i = 0;
		// The loop only advances when a card's straight length is below 3, relying on the reset to
		// 1 beforehand.
		while (i < size - 1) {
			// If the straight length has not been determined before...
			if (hand[i].getStraight() < 3) {
				int j;
				// Duplicates add to numberToSet but not to sequenceLength, so 4,4,5,5,5,6 gives
				// length 3 set on all six cards.
				for (j = i; sequence && j < size - 1; j++) {
					// First checks to see if we have multiple cards of same
					// value.

					// If the loop is known to have more than one of the same
					// card, simply increment numberToSet.
					if (hand[j].getNameValue() == hand[j + 1].getNameValue()) {
						numberToSet++;
					}
					// Otherwise, check to make sure names are incremented. If
					// they are, that means we are still in the same sequence
					// and therefore we increment both numberToSet AND
					// sequenceLength.
					else if (hand[j].getNameValue() == (hand[j + 1].getNameValue() - 1)) {
						numberToSet++;
						sequenceLength++;
					} else
						sequence = false;
				}
				// Runs shorter than three distinct values are not straights and keep length 1.
				if (sequenceLength > 2) {
					int k = i;
					while (numberToSet > 0) {
						hand[k].setStraight(sequenceLength);
						k++;
						numberToSet--;
					}
				}
				// Continues from where the run broke, so each card is scanned as part of at most
				// one run.
				i = j;
				sequenceLength = 1;
				numberToSet = 1;
				sequence = true;
			}
		}
	}

	/**
	 * Gathers consecutive pairs into the bombs list; a run ends when a pair breaks the sequence or
	 * the scan ends, and the list starts empty on each call.
	 */
	private void markBombs() {
		bombs.clear();
		for (int i = 0; i < size;) {
			if (i + 1 < size && hand[i].getNameValue() == hand[i + 1].getNameValue()) {
				// If there are no cards in the list, add the next two and
				// increment i to the next position.
				if (bombs.isEmpty()) {
					bombs.add(hand[i]);
					bombs.add(hand[i + 1]);
				}
				// Check to see if a sequence is forming and if so, add them
				// into the list.
				else if (hand[i].getNameValue() == (bombs.get(bombs.size() - 1).getNameValue() + 1)) {
					bombs.add(hand[i]);
					bombs.add(hand[i + 1]);
				} else {
					// The sequence of pairs has ended, so mark the cards
					// collected so far.
					markBombsInList();
					// Clears the list and adds the next two.
					bombs.clear();
					bombs.add(hand[i]);
					bombs.add(hand[i + 1]);
				}
				// Both cards of the pair were consumed, so the scan skips past them.
				i += 2;
			}
			// If the next card is not the same, check the previous because we
			// may be in the middle
			// of a quad.
			else if (i > 0 && hand[i].getNameValue() == hand[i - 1].getNameValue()) {
				// A third or fourth card of the same value joins the list so it gets marked with
				// its pair.
				bombs.add(hand[i]);
				i++;
			} else
				i++;
		}
		markBombsInList();
	}

	private void markBombsInList() {
		int count = 0;
		for (int i = 0; i < bombs.size(); i++) {
			// Counts steps of one between neighbouring entries; pairs 4,4,5,5,6,6 give 2 steps.
			if (i < bombs.size() - 1 && bombs.get(i).getNameValue() == bombs.get(i + 1).getNameValue() - 1)
				count++;
		}
		// Two steps means three values in a row, three steps sets big bomb as well, and four steps
		// also sets super bomb.
		if (count >= 2) // If the count equals 2, then there are 3 consecutive
						// values in this list (i.e. 4,5,6)
			for (int i = 0; i < bombs.size(); i++) {
				bombs.get(i).setBomb(true);
				if (count > 2)
					bombs.get(i).setBigBomb(true);
				if (count > 3)
					bombs.get(i).setSuperBomb(true);
			}
		else
			return;
	}

	private void swapCards(int i, int j) {
		TienLenCard temp = hand[i];
		hand[i] = hand[j];
		hand[j] = temp;
	}

	public void playCard(int i) {
		// Only empties the slot; resort must be called before marking or reading cards by index.
		hand[i] = null;
		size--;
	}

	public void clear() {
		// Restores size to the full capacity and empties every slot, ready for a new deal.
		size = hand.length;
		for (int i = 0; i < size; i++)
			hand[i] = null;
	}

	public boolean isTwoOfAKind(int i) {
		return hand[i].isTwoOfAKind();
	}

	public boolean isThreeOfAKind(int i) {
		return hand[i].isThreeOfAKind();
	}

	public boolean isFourOfAKind(int i) {
		return hand[i].isFourOfAKind();
	}

	public int straightLength(int i) {
		return hand[i].getStraight();
	}

	public boolean isWild(int i) {
		return hand[i].getNameValue() == 16;
	}

	public boolean isBomb(int i) {
		return hand[i].isBomb();
	}

	public boolean isBigBomb(int i) {
		return hand[i].isBigBomb();
	}

	public boolean isSuperBomb(int i) {
		return hand[i].isSuperBomb();
	}

	public void setCardLocation(int card, int x, int y) {
		hand[card].setX(x);
		hand[card].setY(y);
	}

	/*
	 * The hand calls are encapsulated from the player class so that the hand
	 * handles all card modifications.
	 */
	// The player simply needs to know info about the card.
	public boolean isCardSelected(int card) {
		return hand[card].isSelected();
	}

	public int getCardX(int card) {
		return hand[card].getX();
	}

	public int getCardY(int card) {
		return hand[card].getY();
	}

	public void setSelected(int card, boolean selected) {
		hand[card].setSelected(selected);
	}

	public void setCard(int i, TienLenCard card) {
		hand[i] = card;
	}

	public TienLenCard getCard(int i) {
		return hand[i];
	}

	public TienLenCard[] getCards() {
		return hand;
	}

	public int getSize() {
		return size;
	}

	private static final class CardComparator {

		/**
		 * Never returns 0: equal name and suit values give -1, so sort treats them as already in
		 * order.
		 */
		public static int compare(Card one, Card two) {
			// If the name values are not equal...
			if (one.getNameValue() > two.getNameValue()) {
				return 1;
			} else if (one.getNameValue() == two.getNameValue()) {
				// If the name values are equal, check the suits so we have the
				// lower suit first.
				return one.getSuitValue() > two.getSuitValue() ? 1 : -1;
			} else {
				return -1;
			}
		}
	}
	
	@Override
	public String toString() {
		String string = "";
		for (int i = 0; i < size; i++) {
			string += "(" + i + ")[";
			string += getCard(i).getName();
			string += ":";
			string += getCard(i).getSuitValue();
			string += "] ";
		}
		
		return string;
	}
}
