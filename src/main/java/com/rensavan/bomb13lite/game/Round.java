package com.rensavan.bomb13lite.game;

import com.rensavan.bomb13lite.deck.Deck;
import com.rensavan.bomb13lite.player.Bob;
import com.rensavan.bomb13lite.player.Player;

/**
 * The Round class is where the logic for a single round is handled. The
 * Round class collaborates with both players and cards to run a round of
 * the game.
 * 
 */
public final class Round
{
  /**
   * Round number is used only in the status report header.
   */
  private int roundNumber;
  private Deck deck;
  private Player[] players;
  private CardPile pile;
  /**
   * Static so Bob.createPlay can read it without a Round reference. Constructing any Round sets it
   * back to true for every reader.
   */
  public static boolean startOfRound;
  private int controlPlayer;
  private boolean roundOver;
  public boolean clearPile;
  private int playersPassed;
  /**
   * Static, so it is shared by all Round instances. The constructor zeroes it, so only one round
   * can keep a correct finish count at a time.
   */
  private static int playersFinished;

  /**
   * This constructor takes the deck of cards, array of players, current play
   * pile, and a round number and defines a round.
   * 
   * @param roundNumber
   *          is the current round number
   * @param deck
   *          is the current deck of cards
   * @param players
   *          is the array of players
   * @param pile
   *          is the current play pile
   */
  public Round(int roundNumber, Deck deck, Player[] players, CardPile pile)
  {
    this.roundNumber = roundNumber;
    this.deck = deck;
    this.players = players;
    this.pile = pile;

    // Bob keeps its played twos and aces and its split flag in static fields, so each new round
    // clears them before any AI play is made.
    Bob.resetTwosPlayed();
    Bob.resetAcesPlayed();
    Bob.split(false);

    // The pile is emptied and flagged as a round start so the first play is judged as an opening
    // play.
    this.pile.clearPile();
    this.pile.roundStart(true);

    roundOver = false;
    startOfRound = true;
    clearPile = false;
    playersPassed = 0;
    playersFinished = 0;
  }

  /**
   * This method handles the use of Round class method calls so they are
   * contained to a single method.
   */
  public void startRound()
  {
    // Only players whose finished place is 0 become active. Players with a place are counted as
    // already passed.
    setAllPlayersActive();
    clearAllPlayersHands();

    // shuffles the deck several times
    for (int i = 0; i < 7; i++)
    {
      deck.shuffle();
    }

    dealCards();
    sortHands();
  }

  /**
   * This method allows other classes to check on the status of the round.
   * 
   * @return true or false depending on whether the current round is over
   */
  public boolean isRoundOver()
  {
    return roundOver;
  }

  /**
   * This method returns the play type of the current play cards on the play
   * pile.
   * 
   * @return the play type of the current play cards on the play pile
   */
  public int currentPlayType()
  {
    return CardPile.CURRENT_PLAY_TYPE;
  }

  /**
   * AI path. Bob marks cards as selected in the hand, and its 0 or 1 result is then passed on as
   * the option, like a human choice.
   */
  public int makePlay(int currentAIPlayer)
  {
    return makePlay(currentAIPlayer, Bob.createPlay(players[currentAIPlayer].getHand(), pile));
  }

  /**
   * A return value of 0 means no play was made and 1 means a play was made. State changes act on
   * controlPlayer, not currentPlayer, so the two must match, for example after getCurrentPlayer.
   */
  public int makePlay(int currentPlayer, int option)
  {
    int returnValue = players[currentPlayer].makePlay(option, pile);
    if (returnValue == Player.PASS)
    {
      // A pass during the opening play changes no counters, and control does not move.
      if (!startOfRound)
      {
        players[controlPlayer].setActivePlayer(false);
        playersPassed++;

        // if everyone passes, the pile is cleared and all remaining players become active again
        if (playersPassed == players.length)
        {
          pile.clearPile();
          setAllPlayersActive();
        }
        else
        {
          players[controlPlayer].setTurnToPlay(false);
          setNextPlayer();

          // if everyone passes but the one player, that player's only option is to clear the pile
          if (playersPassed == (players.length - 1))
          {
            // With four players, this happens after three passes, when one active player is left.
            Game.passOrClearOption = Game.OPTION_CLEAR;
          }
        }
      }
    }
    else
    {
      if (returnValue == Player.PLAY)
      {
        // The first successful play ends the opening phase for the round and for the pile.
        if (startOfRound)
        {
          startOfRound = false;
          pile.roundStart(false);
        }

        if (players[controlPlayer].getHand().getSize() == 0)
        {
          players[controlPlayer].setActivePlayer(false);
          players[controlPlayer].setTurnToPlay(false);

          // Places are given as 4, 2 and 1, in finishing order. Anyone who has not finished keeps
          // 0.
          if (playersFinished == 0)
          {
            players[controlPlayer].setFinishedPlace(Game.FIRST_PLACE);
          }
          else if (playersFinished == 1)
          {
            players[controlPlayer].setFinishedPlace(Game.SECOND_PLACE);
          }
          else if (playersFinished == 2)
          {
            players[controlPlayer].setFinishedPlace(Game.THIRD_PLACE);
          }

          playersFinished++;
          // A finished player counts as passed, so later pass totals still reach players.length.
          playersPassed++;

          // With four players, the round ends once three have emptied their hands.
          if (playersFinished >= 3)
          {
            roundOver = true;

            for (int i = 0; i < players.length; i++)
            {
              if (players[i].getFinishedPlace() == Game.FOURTH_PLACE)
              {
                players[i].setFinishedPlace(Game.FOURTH_PLACE);
              }
            }
          }
          else if (playersPassed == players.length)
          {
            // clearPile is left set for the caller to act on. Nothing in this class resets it
            // except the constructor.
            clearPile = true;
            setAllPlayersActive();
            setNextPlayer();
          }
          else
          {
            setNextPlayer();
          }
        }
        else
        {
          // Split turns on when the player has SPLIT_VALUE or fewer cards left. For example, 6
          // cards gives true and 7 gives false.
          Bob.split((players[controlPlayer].getHandSize() <= Bob.SPLIT_VALUE));

          players[controlPlayer].setTurnToPlay(false);
          setNextPlayer();
        }
      }
    }

    return returnValue;
  }

  /**
   * This method selects the next player to play to advance the control player
   * to the next player. 
   */
  private void setNextPlayer()
  {
    // Advances with wraparound. The loop below never ends if no player is active.
    if (controlPlayer == (players.length - 1))
    {
      controlPlayer = 0;
    }
    else
    {
      controlPlayer++;
    }

    while (!players[controlPlayer].activePlayer())
    {
      if (controlPlayer == (players.length - 1))
      {
        controlPlayer = 0;
      }
      else
      {
        controlPlayer++;
      }
    }

    players[controlPlayer].setTurnToPlay(true);
  }

  /**
   * This method loops through the players to get the player with the next turn to
   * play
   * 
   * @return the current player
   */
  public int getCurrentPlayer()
  {
    // If several players have turnToPlay set, the highest index wins. If none has it, 0 is
    // returned.
    int index = 0;
    for (int i = 0; i < players.length; i++)
    {
      if (players[i].turnToPlay())
      {
        index = i;
      }
    }

    // update controlPlayer too for consistency
    controlPlayer = index;
    return index;
  }

  /**
   * This method sets all players who have not finished to be active players in
   * the current round, and counts the finished ones as having passed.
   */
  private void setAllPlayersActive()
  {
    int finishedPlayers = 0;
    for (int i = 0; i < players.length; i++)
    {
      if (players[i].getFinishedPlace() == Game.FOURTH_PLACE)
      {
        players[i].setActivePlayer(true);
      }
      else
      {
        finishedPlayers++;
      }
    }

    // Resets the pass-or-clear choice offered to the player.
    Game.passOrClearOption = Game.OPTION_PASS;
    playersPassed = finishedPlayers;
  }

  /**
   * This method clears everyone's hand of cards at the beginning of the round.
   */
  private void clearAllPlayersHands()
  {
    for (int i = 0; i < players.length; i++)
    {
      players[i].clearHand();
    }
  }

  /**
   * This method deals the cards to all the players of the game at the beginning
   * of the round.
   */
  private void dealCards()
  {
    // Cards are dealt round-robin to players 0 to 3, and k is the hand slot. The deck size must be
    // a multiple of 4, or getCard runs past the end. A 52-card deck gives 13 cards each.
    for (int i = 0, k = 0; i < deck.getSize(); k++)
    {
      for (int j = 0; j < 4; j++)
      {
        players[j].dealCardTo(k, deck.getCard(i));

        // the player dealt the three of suit 1 starts the round
        if (deck.getCard(i).getNameValue() == 3 && deck.getCard(i).getSuitValue() == 1)
        {
          controlPlayer = j;
          players[j].setTurnToPlay(true);
        }

        i++;
      }
    }
  }

  /**
   * This method sorts all the players individual hands
   */
  private void sortHands()
  {
    for (int i = 0; i < players.length; i++)
    {
      players[i].sortHand();
    }
  }

  /**
   * This method retrieves the current play pile.
   * 
   * @return the current play pile
   */
  public CardPile getPile()
  {
    return pile;
  }

  /**
   * Suits are shown as their numeric value, for example "[name:2]".
   */
  public String roundStatus()
  {
    String string = "";

    string += "Round " + roundNumber + " status report...\n\n";
    for (int i = 0; i < players.length; i++)
    {
      string += players[i].getName();
      string += "\nNumber of cards: " + players[i].getHand().getSize();
      string += "\nHand: ";
      for (int j = 0; j < players[i].getHand().getSize(); j++)
      {
        string += "[";
        string += players[i].getHand().getCard(j).getName();
        string += ":";
        string += players[i].getHand().getCard(j).getSuitValue();
        string += "] ";
      }
      string += "\n\n";
    }

    return string;
  }
}
