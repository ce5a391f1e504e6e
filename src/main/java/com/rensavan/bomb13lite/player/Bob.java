/*
 * Bob is a static computer player that chooses cards to play from a Hand against the current
 * CardPile. It marks the chosen cards as selected and returns Player.PLAY or Player.PASS, which
 * Round.makePlay then passes on to the player's makePlay as its option. createPlay picks the
 * search from two things: whether the pile already holds a play, and CardPile.CURRENT_PLAY_TYPE.
 * Inside each search, the difficulty from Game.getDifficultyLevel decides what is done. Shared
 * static state includes the possibleCards scratch list, which each search that uses it clears at
 * its start. Round drives the other state: its constructor resets the two and ace flags and clears
 * split, and Round sets split again after each play that leaves cards in the hand.
 */
package com.rensavan.bomb13lite.player;

import com.rensavan.bomb13lite.deck.TienLenCard;
import com.rensavan.bomb13lite.game.CardPile;
import com.rensavan.bomb13lite.game.Game;
import com.rensavan.bomb13lite.game.Round;

import java.util.ArrayList;

final public class Bob
{
  /**
   * These levels are compared with Game.getDifficultyLevel(). Any other value makes the branching
   * methods do nothing and return PASS.
   */
  public static final int EASY = 1, MEDIUM = 2, HARD = 3;
  /**
   * Round sets split to true when the player who just played has at most this many cards left. For
   * example, 6 cards left sets split to true and 7 sets it to false.
   */
  public static final short SPLIT_VALUE = 6;

  /**
   * Scratch list of candidate cards in hand order, shared by the medium opening and the straight
   * search. It is only valid during the call that filled it.
   */
  private static ArrayList<TienLenCard> possibleCards;
  /**
   * Indexed by suitValue - 1, so suit values must run from 1 to 4. A value of 0 or 5 throws
   * ArrayIndexOutOfBoundsException.
   */
  private static boolean[] twosPlayed;
  private static boolean[] acesPlayed;
  /**
   * When true, the medium single-card search plays the first card that beats the pile, even one
   * that belongs to a pair, run or bomb.
   */
  private static boolean split;

  static
  {
    possibleCards = new ArrayList<TienLenCard>();
    twosPlayed = new boolean[4];
    acesPlayed = new boolean[4];
    split = false;
  }

  /**
   * Precondition: suitValue is between 1 and 4. The flag stays set until resetTwosPlayed, which
   * Round's constructor calls.
   */
  public static void setTwoPlayed(int suitValue)
  {
    twosPlayed[suitValue - 1] = true;
  }

  public static void resetTwosPlayed()
  {
    for (int i = 0; i < twosPlayed.length; i++)
    {
      twosPlayed[i] = false;
    }
  }

  public static void setAcePlayed(int suitValue)
  {
    acesPlayed[suitValue - 1] = true;
  }

  public static void resetAcesPlayed()
  {
    for (int i = 0; i < acesPlayed.length; i++)
    {
      acesPlayed[i] = false;
    }
  }

  public static void split(boolean split)
  {
    Bob.split = split;
  }

  /**
   * Returns PLAY whenever the pile holds no play, because a lead must always be made. Otherwise it
   * returns the result of the search matching the current play type. A type not listed in the
   * switch leaves the default PASS.
   */
  public static int createPlay(Hand hand, CardPile pile)
  {
    // By default, no play was made by the current player
    int returnAction = Player.PASS;

    // action = 0 : play not made
    // action = 1 : play made

    if (!pile.playExist()) // start of play
    {
      // Round sets this static flag to true in its constructor and clears it on the first PLAY.
      // This tells the first lead of a round apart from a new lead after the pile was cleared.
      if (Round.startOfRound) // start of round
      {
        startNewRound(hand);
      }
      else
      {
        startNewPlay(hand);
      }
      returnAction = Player.PLAY;
    }
    else
    {
      int playType = CardPile.CURRENT_PLAY_TYPE;
      switch (playType)
      {
        case CardPile.SINGLE:
          returnAction = findSinglePlay(hand, pile);
          break;
        case CardPile.TWO_OF_A_KIND:
          returnAction = findTwoOfAKindPlay(hand, pile);
          break;
        case CardPile.THREE_OF_A_KIND:
          returnAction = findThreeOfAKindPlay(hand, pile);
          break;
        case CardPile.FOUR_OF_A_KIND:
          returnAction = findFourOfAKindPlay(hand, pile);
          break;
        case CardPile.STRAIGHT:
          returnAction = findStraightPlay(hand, pile);
          break;
        case CardPile.WILD:
          returnAction = findWildPlay(hand, pile);
          break;
        case CardPile.BOMB:
          returnAction = findBombPlay(hand, pile);
          break;
        case CardPile.BIG_BOMB:
          returnAction = findBigBombPlay(hand, pile);
          break;
        case CardPile.SUPER_BOMB:
          returnAction = findSuperBombPlay(hand, pile);
          break;
        case CardPile.DRAGON:
          returnAction = findDragonPlay(hand, pile);
          break;
      }
    }

    return returnAction;
  }

  /**
   * Easy leads with the card at index 0. Medium tries a run from card 0 first, then a triple, then
   * a pair, and otherwise plays card 0 alone.
   */
  private static void startNewRound(Hand hand)
  {
    if (Game.getDifficultyLevel() == EASY)
    {
      hand.setSelected(0, true);
    }
    else if (Game.getDifficultyLevel() == MEDIUM)
    {
      if (hand.getCard(0).getStraight() > 2)
      {
        possibleCards.clear();

        // Precondition: the hand must hold this many distinct consecutive name values starting at
        // index 0, or the scan runs past the end. Example: names 3,3,4,5 with straight 3 select
        // index 0, skip the second 3, then select 4 and 5.
        int straight = hand.getCard(0).getStraight();
        int index = 0;

        while (straight != 0)
        {
          if (index == 0)
          {
            hand.setSelected(index, true);
            possibleCards.add(hand.getCard(index));
            straight--;
          }
          else if (hand.getCard(index).getNameValue() == possibleCards.get(possibleCards.size() - 1)
              .getNameValue() + 1)
          {
            hand.setSelected(index, true);
            possibleCards.add(hand.getCard(index));
            straight--;
          }

          index++;
        }
      }
      else if (hand.getCard(0).isThreeOfAKind())
      {
        // Assumes the sorted hand keeps equal cards next to each other, so the triple sits at
        // indexes 0 to 2.
        hand.getCard(0).setSelected(true);
        hand.getCard(1).setSelected(true);
        hand.getCard(2).setSelected(true);
      }
      else if (hand.getCard(0).isTwoOfAKind())
      {
        hand.getCard(0).setSelected(true);
        hand.getCard(1).setSelected(true);
      }
      else
      {
        hand.setSelected(0, true);
      }
    }
    else if (Game.getDifficultyLevel() == HARD)
    {
      return;
    }
  }

  /**
   * On a new lead after the pile clears, medium uses the same choices as the round opening.
   */
  private static void startNewPlay(Hand hand)
  {
    if (Game.getDifficultyLevel() == EASY)
    {
      hand.setSelected(0, true);
    }
    else if (Game.getDifficultyLevel() == MEDIUM)
    {
      startNewRound(hand);
    }
    else if (Game.getDifficultyLevel() == HARD)
    {
      return;
    }
  }

  /**
   * A single beats the pile card when its name value is higher, or when the name is equal and the
   * suit is higher. For example, against a 9 of suit 2, a 9 of suit 3 wins and a 9 of suit 1 does
   * not.
   */
  private static int findSinglePlay(Hand hand, CardPile pile)
  {
    if (Game.getDifficultyLevel() == EASY)
    {
      for (int i = 0; i < hand.getSize(); i++)
      {
        if (hand.getCard(i).getNameValue() > pile.getCurrentPlayCard(0).getNameValue())
        {
          // Name value 16 is passed over only when it would win on name. In the equal-name branch
          // it can still be played.
          if (hand.getCard(i).getNameValue() == 16)
          {
            continue;
          }
          else
          {
            hand.setSelected(i, true);
            return Player.PLAY;
          }
        }
        else if (hand.getCard(i).getNameValue() == pile.getCurrentPlayCard(0).getNameValue())
        {
          if (hand.getCard(i).getSuitValue() > pile.getCurrentPlayCard(0).getSuitValue())
          {
            hand.setSelected(i, true);
            return Player.PLAY;
          }
        }
      }
    }
    else if (Game.getDifficultyLevel() == MEDIUM)
    {
      // The scan stops once index reaches hand.getSize(). If no card qualifies, the method falls
      // through to PASS.
      boolean loop = true;
      int index = 0;

      while (loop)
      {
        if (index == hand.getSize())
        {
          loop = false;
        }
        else
        {
          if (hand.getCard(index).getNameValue() > pile.getCurrentPlayCard(0).getNameValue())
          {
            // When split is set, the first card that beats the pile is played at once; otherwise
            // only a card outside every pair, run and bomb is.
            if (split)
            {
              hand.setSelected(index, true);
              return Player.PLAY;
            }

            // Without split, a card that would win is still held back if it belongs to any
            // combination.
            if (isLoneCard(hand.getCard(index)))
            {
              hand.setSelected(index, true);
              return Player.PLAY;
            }
          }
          else if (hand.getCard(index).getNameValue() == pile.getCurrentPlayCard(0).getNameValue())
          {
            if (hand.getCard(index).getSuitValue() > pile.getCurrentPlayCard(0).getSuitValue())
            {
              if (split)
              {
                hand.setSelected(index, true);
                return Player.PLAY;
              }

              if (isLoneCard(hand.getCard(index)))
              {
                hand.setSelected(index, true);
                return Player.PLAY;
              }
            }
          }
        }

        index++;
      }
    }
    else if (Game.getDifficultyLevel() == HARD)
    {
      return Player.PASS;
    }

    return Player.PASS;
  }

  /**
   * True when the card is in no pair, triple, four of a kind, run or bomb.
   */
  private static boolean isLoneCard(TienLenCard card)
  {
    return !card.isTwoOfAKind() && !card.isThreeOfAKind() && !card.isFourOfAKind()
        && card.getStraight() < 3 && !card.isBomb() && !card.isBigBomb();
  }

  /**
   * Only highlighted cards are tried. Card i and the card after it (i + 1) are selected together
   * as the pair.
   */
  private static int findTwoOfAKindPlay(Hand hand, CardPile pile)
  {
    possibleCards.clear();
    if (Game.getDifficultyLevel() != HARD)
    {
      for (int i = 0; i < hand.getSize(); i++)
      {
        if (hand.getCard(i).isHighlighted())
        {
          // Compares against the last card of the current play.
          if (hand.getCard(i).getNameValue() > pile.getCurrentPlayCard(pile.getCurrentPlayLength() - 1).getNameValue())
          {
            if (hand.getCard(i).getNameValue() == 16)
            {
              continue;
            }
            else
            {
              hand.setSelected(i, true);
              hand.setSelected(i + 1, true);
              return Player.PLAY;
            }
          }
          else if (hand.getCard(i).getNameValue() == pile.getCurrentPlayCard(pile.getCurrentPlayLength() - 1).getNameValue())
          {
            // When the name values are equal, the higher card of the hand's pair (i + 1) is set
            // against the pile's last card. For example, pile top suit 2 against hand suits 1 and
            // 3 gives 3 > 2, so the pair is played.
            if (hand.getCard(i + 1).getSuitValue() > pile.getCurrentPlayCard(pile.getCurrentPlayLength() - 1).getSuitValue())
            {
              hand.setSelected(i, true);
              hand.setSelected(i + 1, true);
              return Player.PLAY;
            }
            else
            {
              // Together with the loop's own increment, this skips the pair's second card so it is
              // not tried as the start of a new pair.
              i++;
            }
          }
        }
      }
    }

    return Player.PASS;
  }

  /**
   * Takes the first highlighted three-of-a-kind card with a higher name value than the pile's last
   * card and selects it with the next two cards. Equal name values are never tried here.
   */
  private static int findThreeOfAKindPlay(Hand hand, CardPile pile)
  {
    if (Game.getDifficultyLevel() != HARD)
    {
      for (int i = 0; i < hand.getSize(); i++)
      {
        if (hand.getCard(i).isHighlighted() && hand.getCard(i).isThreeOfAKind()
            && hand.getCard(i).getNameValue() > pile.getCurrentPlayCard(pile.getCurrentPlayLength() - 1).getNameValue())
        {
          if (hand.getCard(i).getNameValue() == 16)
          {
            continue;
          }
          else
          {
            hand.setSelected(i, true);
            hand.setSelected(i + 1, true);
            hand.setSelected(i + 2, true);
            return Player.PLAY;
          }
        }
      }
    }

    return Player.PASS;
  }

  /**
   * Works like the triple search, but selects four cards starting at i when the name value is
   * higher.
   */
  private static int findFourOfAKindPlay(Hand hand, CardPile pile)
  {
    if (Game.getDifficultyLevel() != HARD)
    {
      for (int i = 0; i < hand.getSize(); i++)
      {
        if (hand.getCard(i).isHighlighted() && hand.getCard(i).isFourOfAKind()
            && hand.getCard(i).getNameValue() > pile.getCurrentPlayCard(pile.getCurrentPlayLength() - 1).getNameValue())
        {
          hand.setSelected(i, true);
          hand.setSelected(i + 1, true);
          hand.setSelected(i + 2, true);
          hand.setSelected(i + 3, true);
          return Player.PLAY;
        }
      }
    }

    return Player.PASS;
  }

  /**
   * Collects the highlighted cards in hand order as candidates, then hands the choice to the
   * overload that takes only the pile.
   */
  private static int findStraightPlay(Hand hand, CardPile pile)
  {
    possibleCards.clear();
    if (Game.getDifficultyLevel() != HARD)
    {
      for (int i = 0; i < hand.getSize(); i++)
      {
        if (hand.getCard(i).isHighlighted())
        {
          possibleCards.add(hand.getCard(i));
        }
      }
      if (findStraightPlay(pile))
      {
        return Player.PLAY;
      }
    }

    return Player.PASS;
  }

  /**
   * Rejects early when there are fewer candidates than the run length, or when the highest
   * candidate loses to the pile's last card. The check compares name value first, then suit on a
   * tie.
   */
  private static boolean findStraightPlay(CardPile pile)
  {
    int lastNameValue = pile.getCurrentPlayCard(pile.getCurrentPlayLength() - 1).getNameValue();
    int lastSuitValue = pile.getCurrentPlayCard(pile.getCurrentPlayLength() - 1).getSuitValue();
    int playLength = pile.getCurrentPlayLength();

    if (possibleCards.size() < playLength)
    {
      return false;
    }
    else if (possibleCards.get(possibleCards.size() - 1).getNameValue() < lastNameValue)
    {
      return false;
    }
    else if (possibleCards.get(possibleCards.size() - 1).getNameValue() == lastNameValue
        && possibleCards.get(possibleCards.size() - 1).getSuitValue() < lastSuitValue)
    {
      return false;
    }

    // if the candidate cards contain a gap, keep only the sequence that can beat the current play
    boolean loop = true;
    int index = 0;
    while (loop)
    {
      if (index < possibleCards.size() - 1)
      {
        // If any two neighbouring candidates skip a name value, the list is cut down to a single
        // sequence before the runs are built.
        if ((possibleCards.get(index + 1).getNameValue() - possibleCards.get(index).getNameValue()) > 1)
        {
          removeSequences(lastNameValue, lastSuitValue, playLength);
          loop = false;
        }
        else
        {
          index++;
        }
      }
      else
      {
        loop = false;
      }
    }

    // The run that would start at candidate i tops out at name value n - 1 + playLength. For
    // example, against 5-6-7 (top 7), a start of 5 reaches 7 and must win on suit, while a start
    // of 6 reaches 8 and wins on name.
    for (int i = 0; i < possibleCards.size(); i++)
    {
      if (((possibleCards.get(i).getNameValue() - 1) + playLength) == lastNameValue)
      {
        if (buildStraightPlay(i, playLength, lastSuitValue))
        {
          return true;
        }
      }
      else if (((possibleCards.get(i).getNameValue() - 1) + playLength) > lastNameValue)
      {
        if (buildStraightPlay(i, playLength))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Splits the candidates into runs of consecutive name values. It keeps only the first run of at
   * least playLength name values whose top card beats the last card of the play and removes the
   * rest. If no run beats it, the range stays 0 to 0.
   */
  private static void removeSequences(int lastNameValue, int lastSuitValue, int playLength)
  {
    // Example: candidates 3,4,5,8,9,10,11 with playLength 3 and last name 9. The sequences are
    // indexes 0-2 and 3-6. The first is skipped because its top 5 is below 9, and the second is
    // kept, leaving 8,9,10,11.
    int numberOfSequences = 1;
    int startIndexRangeToSave = 0, endIndexRangeToSave = 0;
    int index = 0;

    for (int i = 0; i < possibleCards.size(); i++)
    {
      if (i > 0 && (possibleCards.get(i).getNameValue() > ((possibleCards.get(i - 1).getNameValue()) + 1)))
      {
        numberOfSequences++;
      }
    }

    int[] sequenceStartIndexes = new int[numberOfSequences];
    int[] sequenceEndIndexes = new int[numberOfSequences];

    for (int i = 0; i < possibleCards.size(); i++)
    {
      if (i > 0)
      {
        if (possibleCards.get(i).getNameValue() > ((possibleCards.get(i - 1).getNameValue()) + 1))
        {
          sequenceStartIndexes[index] = i;
          index++;
        }
      }
      else
      {
        sequenceStartIndexes[index] = i;
        index++;
      }

      if (index > sequenceStartIndexes.length)
      {
        i = possibleCards.size();
      }
    }

    for (int i = 0; i < sequenceStartIndexes.length; i++)
    {
      if ((i + 1) >= sequenceStartIndexes.length)
      {
        sequenceEndIndexes[i] = possibleCards.size() - 1;
      }
      else
      {
        sequenceEndIndexes[i] = sequenceStartIndexes[i + 1] - 1;
      }
    }

    for (int i = 0; i < sequenceEndIndexes.length; i++)
    {
      // Length is measured in name values, not cards, so the duplicates 3,3,4 span only 2.
      if (possibleCards.get(sequenceEndIndexes[i]).getNameValue()
          - possibleCards.get(sequenceStartIndexes[i]).getNameValue() + 1 < playLength)
      {
        continue;
      }
      if (possibleCards.get(sequenceEndIndexes[i]).getNameValue() == lastNameValue)
      {
        if (possibleCards.get(sequenceEndIndexes[i]).getSuitValue() > lastSuitValue)
        {
          startIndexRangeToSave = sequenceStartIndexes[i];
          endIndexRangeToSave = sequenceEndIndexes[i];
          i = sequenceEndIndexes.length;
        }
      }
      else if (possibleCards.get(sequenceEndIndexes[i]).getNameValue() > lastNameValue)
      {
        startIndexRangeToSave = sequenceStartIndexes[i];
        endIndexRangeToSave = sequenceEndIndexes[i];
        i = sequenceEndIndexes.length;
      }
    }

    // The tail is trimmed first so that the start index still points at the same card. Then index
    // 0 is removed once for each card before the kept range.
    while (endIndexRangeToSave + 1 < possibleCards.size())
    {
      possibleCards.remove(endIndexRangeToSave + 1);
    }

    index = 0;
    while (index < startIndexRangeToSave)
    {
      possibleCards.remove(index);
      startIndexRangeToSave--;
    }
  }

  /**
   * Selects the card at index and then each next card with a higher name value, skipping
   * duplicates. It returns true once playLength distinct names are selected. Example: 6,6,7,8,9
   * with length 3 selects 6, 7 and 8, then stops at 9.
   */
  private static boolean buildStraightPlay(int index, int playLength)
  {
    if ((possibleCards.get(index).getNameValue() - 1) + playLength > possibleCards.get(possibleCards.size() - 1)
        .getNameValue())
    {
      return false;
    }

    int position = 1;
    for (int i = index; i < possibleCards.size(); i++)
    {
      if (i > index)
      {
        if (possibleCards.get(i).getNameValue() > possibleCards.get(i - 1).getNameValue())
        {
          position++;
        }
        else
        {
          continue;
        }

        if (position > playLength)
        {
          return true;
        }
        else
        {
          possibleCards.get(i).setSelected(true);
        }
      }
      else
      {
        possibleCards.get(i).setSelected(true);
      }
    }

    return position == playLength;
  }

  /**
   * Used when the run's top name equals the pile's top name. The card that reaches position
   * playLength must have a higher suit than lastSuitValue. Otherwise every candidate is deselected
   * and false is returned.
   */
  private static boolean buildStraightPlay(int index, int playLength, int lastSuitValue)
  {
    int position = 1;
    for (int i = index; i < possibleCards.size(); i++)
    {
      if (i > index)
      {
        if (possibleCards.get(i).getNameValue() > possibleCards.get(i - 1).getNameValue())
        {
          position++;
        }
        else
        {
          // A later card with the same name value is skipped by this continue, so only the first
          // card to reach the top position is checked against the suit.
          continue;
        }
      }

      if (position > playLength)
      {
        resetSelectedCards();
        return false;
      }
      else if (position == playLength)
      {
        if (possibleCards.get(i).getSuitValue() > lastSuitValue)
        {
          possibleCards.get(i).setSelected(true);
          return true;
        }
      }
      else
      {
        possibleCards.get(i).setSelected(true);
      }
    }

    resetSelectedCards();
    return false;
  }

  /**
   * Clears the selected flag on every candidate so a failed attempt leaves no partial run marked.
   */
  private static void resetSelectedCards()
  {
    for (int i = 0; i < possibleCards.size(); i++)
    {
      possibleCards.get(i).setSelected(false);
    }
  }

  /**
   * This method and the next four always return PASS, so the computer player never answers wild,
   * bomb, big bomb, super bomb or dragon plays.
   */
  private static int findWildPlay(Hand hand, CardPile pile)
  {
    return Player.PASS;
  }

  private static int findBombPlay(Hand hand, CardPile pile)
  {
    return Player.PASS;
  }

  private static int findBigBombPlay(Hand hand, CardPile pile)
  {
    return Player.PASS;
  }

  private static int findSuperBombPlay(Hand hand, CardPile pile)
  {
    return Player.PASS;
  }

  private static int findDragonPlay(Hand hand, CardPile pile)
  {
    return Player.PASS;
  }
}
