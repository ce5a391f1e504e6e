/*
 * Tests the TienLenCards table under Robolectric with CustomView's game thread running in real
 * time. The DeviceSurface shadow gives the view a holder whose surface events the tests fire and
 * whose frame count they watch. Helpers poll with real deadlines until a frame count or a thread
 * state is reached. Touches go to the activity at positions taken from the game's card coordinates
 * and the thread's button points. The text drawn in the last frame comes from ShadowCanvas. Hands,
 * scores and the winner flag are set straight on the live Game inside synchronized(holder), the
 * same lock held while reading positions mid-animation.
 */
package com.rensavan.bomb13lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import com.rensavan.bomb13lite.game.CardPile;
import com.rensavan.bomb13lite.game.Game;
import com.rensavan.bomb13lite.tools.AudioClip;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The card table as Options opens it, on the device surface stand-in, with CustomView's own game
 * thread drawing and advancing the game in real time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSurface.class)
public class TableTest
{
	/**
	 * Surface size used by every test; the layout numbers asserted below are worked from it.
	 */
	private static final int WIDTH = 800, HEIGHT = 480;
	/**
	 * State numbers compared with thread().getCurrentState(); which one is shown decides what a
	 * tap does.
	 */
	private static final int STATE_READY = 1, STATE_PLAYING = 2, STATE_ANIMATING = 3, STATE_PAUSED = 4,
			STATE_WINNER = 5, STATE_ROUND_OVER = 6, STATE_PLAY_HISTORY = 7, STATE_NEXT_PLAYER = 8;

	private ActivityController<TienLenCards> controller;
	/**
	 * Replaced by showSurface each time a surface is shown, including after recreation.
	 */
	private DeviceSurface.Holder holder;

	@After
	public void destroySurface()
	{
		// holder is still null if the test failed before showSurface, so there is no surface to
		// destroy.
		if (holder != null)
			holder.emitSurfaceDestroyed();
	}

	//---------------------------------------------------------------------------------------------
	// helpers
	//---------------------------------------------------------------------------------------------

	/** Opens the table as Options starts it, and shows its surface until the first frame. */
	private TienLenCards open(int mode)
	{
		// An explicit intent carrying the three extras Options sends: difficulty 2 for mode 1,
		// otherwise 1, with sound on.
		Intent intent = new Intent().setClassName("com.rensavan.bomb13lite", "com.rensavan.bomb13lite.TienLenCards")
				.putExtra("com.rensavan.bomb13lite.GameMode", mode)
				.putExtra("com.rensavan.bomb13lite.Difficulty", mode == 1 ? 2 : 1)
				.putExtra("com.rensavan.bomb13lite.SoundOn", true);
		// setup drives the activity through create, start, postCreate, resume and visible.
		controller = Robolectric.buildActivity(TienLenCards.class, intent).setup();
		showSurface();
		return controller.get();
	}

	private void showSurface()
	{
		// The cast holds because the DeviceSurface shadow supplies the view's holder. Created then
		// changed at 800 by 480, it has drawn one frame at that size before open returns.
		holder = (DeviceSurface.Holder) view().getHolder();
		holder.emitSurfaceCreated();
		holder.emitSurfaceChanged(WIDTH, HEIGHT);
		waitFrames(1);
	}

	private CustomView view()
	{
		return (CustomView) controller.get().findViewById(R.id.table);
	}

	private CustomView.SurfaceThread thread()
	{
		return view().getThread();
	}

	private Game game()
	{
		return thread().game;
	}

	private void waitFrames(int count)
	{
		// The target counts from now, so frames drawn before the call do not count; no frame
		// within ten seconds of real time fails the test.
		int target = holder.frames() + count;
		long deadline = System.currentTimeMillis() + 10000;
		while (holder.frames() < target)
		{
			if (System.currentTimeMillis() > deadline)
				fail("no frame drawn");
			sleep(5);
		}
	}

	/** Waits, up to the given time, for the table to show the given state, then for one frame. */
	private void waitForState(int state, long millis)
	{
		long deadline = System.currentTimeMillis() + millis;
		// The state is polled every 10 ms. Two frames follow because a frame already under way may
		// have started before the change.
		while (thread().getCurrentState() != state)
		{
			if (System.currentTimeMillis() > deadline)
				fail("state " + thread().getCurrentState() + ", expected " + state);
			sleep(10);
		}
		waitFrames(2);
	}

	private static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			// An interrupted sleep becomes an unchecked test failure, so helpers need no throws
			// clause.
			throw new AssertionError(e);
		}
	}

	private void touch(int action, float x, float y)
	{
		// Sent to the activity's onTouchEvent rather than the view, so the activity's own touch
		// handling routes it.
		controller.get().onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger put down and lifted at one point, then a frame drawn. */
	private void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Two frames let the tap's effect, such as a raised card or a new state, reach lastFrame.
		waitFrames(2);
	}

	private void tapScreen()
	{
		// A point at the top middle of the table.
		tap(WIDTH / 2, 20);
	}

	private void press(Point at, Bitmap button)
	{
		// The centre of the button, sized from the bitmap drawn for it.
		tap(at.x + button.getWidth() / 2, at.y + button.getHeight() / 2);
	}

	private void tapCard(int seat, int card)
	{
		// The centre of the card's drawn rectangle, so the tap follows a selected card that has
		// risen.
		tap(game().getPlayerCardX(seat, card) + thread().cardWidth / 2, game().getPlayerCardY(seat, card) + thread().cardHeight / 2);
	}

	/** The seat to play selects these cards of its hand and presses Play. */
	private void play(int... cards)
	{
		// The seat is read once before the taps; the cards are hand indexes.
		int seat = game().getCurrentPlayer();
		for (int card : cards)
			tapCard(seat, card);
		press(thread().playButtonPoint, thread().playButtonUp);
	}

	/**
	 * Opens pass and play, leaves the holder of the 3 of spades and the seats after it holding
	 * exactly these cards (in hand order), and taps into play. Returns the first seat.
	 */
	private int openPassAndPlay(String... handsFromFirst)
	{
		open(4);
		int first = game().getCurrentPlayer();
		// Hands are given by seat: with first = 2, the four lists go to seats 2, 3, 0 and 1.
		String[] bySeat = new String[4];
		for (int i = 0; i < 4; i++)
			bySeat[(first + i) % 4] = handsFromFirst[i];
		// The hands are changed under the holder lock while the game thread is running.
		synchronized (holder)
		{
			Cards.give(game().getDeck(), game().getPlayers(), bySeat);
		}
		startPlaying();
		return first;
	}

	/** The first three seats, holding one card each, play it out, which ends the round. */
	private void playOutTheRound()
	{
		play(0);
		nextUp();
		play(0);
		nextUp();
		play(0);
	}

	/** Taps past the ready screen (and, in pass and play, the "Next up" screen) into play. */
	private void startPlaying()
	{
		waitForState(STATE_READY, 3000);
		tapScreen();
		// In mode 4 a "Next up" screen comes between the ready screen and the first turn, so it
		// takes a second tap.
		if (game().getMode() == 4)
		{
			assertEquals(STATE_NEXT_PLAYER, thread().getCurrentState());
			tapScreen();
		}
		waitForState(STATE_PLAYING, 3000);
	}

	/** After a play, waits out its animation and taps past the "Next up" screen. */
	private void nextUp()
	{
		// Five seconds covers the play's animation before the handover screen appears.
		waitForState(STATE_NEXT_PLAYER, 5000);
		assertTrue(texts().contains("Next up:"));
		tapScreen();
		waitForState(STATE_PLAYING, 3000);
	}

	private List<String> texts()
	{
		Canvas frame = holder.lastFrame();
		ShadowCanvas canvas = shadowOf(frame);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++)
			texts.add(canvas.getDrawnTextEvent(i).text);
		return texts;
	}

	private String dialogMessage()
	{
		// The message of the newest AlertDialog, which is how each invalid play reports itself.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** How often the thread's clip of that name has played its sound. */
	private int plays(String clip, int rawId)
	{
		// Both fields are private and read by reflection: the thread's AudioClip field named clip,
		// then that clip's SoundPool. ShadowSoundPool records each playback by raw resource.
		AudioClip audio = ReflectionHelpers.getField(thread(), clip);
		ShadowSoundPool pool = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(audio, "sounds"));
		return pool.getResourcePlaybacks(rawId).size();
	}

	//---------------------------------------------------------------------------------------------
	// jobs
	//---------------------------------------------------------------------------------------------

	@Test
	public void opensOnTheReadyScreenScaledToTheSurfaceAndATapStartsPlay()
	{
		open(1);
		waitForState(STATE_READY, 3000);
		assertTrue(texts().contains("You are the spirit of..."));
		for (int seat = 0; seat < 4; seat++)
			assertEquals(13, game().getPlayerHandSize(seat));

		// Cards are a thirteenth of the width (72 x 96 images at 800 wide); Play is two cards wide.
		CustomView.SurfaceThread thread = thread();
		// Scale is 800 / 13 / 72 ≈ 0.8547, so the card width is (int) 61.54 = 61 and the height is
		// (int) 82.05 = 82.
		assertEquals((int) (72 * (WIDTH / 13f / 72)), thread.cardWidth);
		assertEquals((int) (96 * (WIDTH / 13f / 72)), thread.cardHeight);
		assertEquals(2 * thread.cardWidth, thread.playButtonUp.getWidth());
		// Pass sits at (24, 312): 3 percent in from the left, and 35 percent of 480, that is 168,
		// up from the bottom.
		assertEquals(new Point((int) (WIDTH * .03f), HEIGHT - (int) (HEIGHT * .35f)), thread.passButtonPoint);
		// Play mirrors Pass on the right: 800 - 24 - 122 = 654.
		assertEquals(WIDTH - thread.passButtonPoint.x - thread.playButtonUp.getWidth(), thread.playButtonPoint.x);

		tapScreen();
		// Any state but ready will do; what follows the ready screen depends on who holds the 3 of
		// spades.
		assertNotEquals(STATE_READY, thread.getCurrentState());
	}

	@Test
	public void onlyHighlightedCardsToggleAndASelectedCardRises()
	{
		int first = openPassAndPlay("3:1 3:4 7:1", "5:1 5:2 J:3", "6:1 9:2", "8:1 10:1");

		int y = game().getPlayerCardY(first, 2);
		tapCard(first, 2);
		assertTrue(game().getPlayerHand(first).isCardSelected(2));
		// A selected card is drawn 10 pixels higher; deselecting puts it back.
		assertEquals(y - 10, game().getPlayerCardY(first, 2));
		tapCard(first, 2);
		assertFalse(game().getPlayerHand(first).isCardSelected(2));
		assertEquals(y, game().getPlayerCardY(first, 2));

		// On a pair, the next seat's lone jack is not highlighted and does not move.
		play(0, 1);
		nextUp();
		int next = game().getCurrentPlayer();
		tapCard(next, 2);
		assertFalse(game().getPlayerHand(next).isCardSelected(2));
		// The jack was not highlighted, so the tap neither selected nor raised it.
		assertEquals(y, game().getPlayerCardY(next, 2));
		tapCard(next, 0);
		assertTrue(game().getPlayerHand(next).isCardSelected(0));
	}

	@Test
	public void invalidPlaysShowTheirDialogAndAValidPlayGoesToTheMiddle()
	{
		int first = openPassAndPlay("3:1 3:4 7:1 9:1 K:1", "3:2 3:3 8:1 8:2 8:3", "6:1 9:2", "5:1 10:1");

		play();
		assertEquals("Oops! No cards are selected.", dialogMessage());
		// The 7 alone lacks the 3 of spades that the opening play needs.
		play(2);
		assertEquals("Oops! Play needs to contain 3 of spades.", dialogMessage());
		// 3 and K together are a pair of nothing, so the play type check rejects them.
		play(0, 4);
		assertEquals("That is not a valid type of play...", dialogMessage());
		// Each of the three rejected plays sounded the invalid play clip once.
		assertEquals(3, plays("invalidPlay", R.raw.invalid_play));

		play(0, 1);
		assertEquals(STATE_ANIMATING, thread().getCurrentState());
		assertEquals(1, plays("playCard", R.raw.card));
		// The move takes two seconds, so well inside them the pair is still on its way up.
		int middleY = HEIGHT / 2 - thread().cardHeight / 2;
		sleep(600);
		synchronized (holder)
		{
			// 600 ms into the two-second move the pair is still below the middle, coming up from
			// the player's seat.
			assertTrue(game().getPlayedCardY(0) > middleY);
		}
		nextUp();
		assertEquals(middleY, game().getPlayedCardY(0));
		// Two cards centred across the width: 800 / 2 - 61 / 2 * 2 = 400 - 60 = 340, with integer
		// division.
		assertEquals(WIDTH / 2 - thread().cardWidth / 2 * 2, game().getPlayedCardX(0));
		assertEquals((first + 1) % 4, game().getCurrentPlayer());

		// Indexes 2 to 4 are the three 8s, a triple against a pair.
		play(2, 3, 4);
		assertEquals("That is not the current play type being played...", dialogMessage());
		// 3:2 3:3 is lower than the 3:1 3:4 pair on the table because its top suit is lower.
		play(0, 1);
		assertEquals("That does not beat the current play...", dialogMessage());
		// Rejected plays leave all five cards in the hand.
		assertEquals(5, game().getPlayerHandSize((first + 1) % 4));
	}

	@Test
	public void passMovesTheTurnOnAndAfterThreePassesClearClearsThePile()
	{
		int first = openPassAndPlay("3:1 7:1", "5:1 J:3", "6:1 9:2", "8:1 10:1");
		play(0);

		for (int i = 1; i <= 3; i++)
		{
			nextUp();
			assertEquals((first + i) % 4, game().getCurrentPlayer());
			// While another seat's play is on the table, the button offers Pass.
			assertEquals(Game.OPTION_PASS, Game.passOrClearOption);
			press(thread().passButtonPoint, thread().passButtonUp);
		}
		nextUp();
		assertEquals(first, game().getCurrentPlayer());
		// Three passes bring the turn back to the seat whose play stands, and the button becomes
		// Clear.
		assertEquals(Game.OPTION_CLEAR, Game.passOrClearOption);

		// Clear sits at the Pass point; clearButtonUp only gives the size used to find its centre.
		press(thread().passButtonPoint, thread().clearButtonUp);
		// The pile is empty and the same seat leads again.
		assertFalse(game().currentPlayExist());
		assertEquals(first, game().getCurrentPlayer());
		assertEquals(STATE_PLAYING, thread().getCurrentState());
	}

	@Test
	public void computerPlayersTakeTheirTurnsAndPlayFromTheirSeats()
	{
		open(1);
		waitForState(STATE_READY, 3000);
		tapScreen();
		// If this seat holds the 3 of spades, it opens with it.
		waitFrames(2);
		if (game().getCurrentPlayer() == 0 && !game().currentPlayExist())
			play(0);

		// Watch for a computer's play on its way down from its seat at the top.
		int middleY = HEIGHT / 2 - thread().cardHeight / 2;
		long deadline = System.currentTimeMillis() + 12000;
		boolean seenFromSeat = false;
		while (!seenFromSeat && System.currentTimeMillis() < deadline)
		{
			synchronized (holder)
			{
				CardPile pile = game().getPile();
				int last = pile.getPlayHistorySize() - 1;
				// Seen when a play is animating, was made by someone other than Player 1, and its
				// card is still above the middle, on its way down from the top seat.
				seenFromSeat = thread().getCurrentState() == STATE_ANIMATING && last >= 0
						&& !pile.getNameFromHistory(last).equals("Player 1") && game().getPlayedCardY(0) < middleY;
			}
			sleep(5);
		}
		assertTrue(seenFromSeat);
	}

	@Test
	public void touchingThePileShowsThePlayHistoryAndATapGoesBack()
	{
		openPassAndPlay("3:1 3:4 7:1", "5:1 5:2 J:3", "6:1 9:2", "8:1 10:1");
		play(0, 1);
		nextUp();

		int x = game().getPlayedCardX(0), y = game().getPlayedCardY(0);
		// Five pixels inside the top-left of the first pile card.
		tap(x + 5, y + 5);
		assertEquals(STATE_PLAY_HISTORY, thread().getCurrentState());
		assertTrue(texts().contains(" played:"));
		// The history screen lays out the pile cards elsewhere.
		assertNotEquals(y, game().getPlayedCardY(0));

		tapScreen();
		assertEquals(STATE_PLAYING, thread().getCurrentState());
		assertEquals(x, game().getPlayedCardX(0));
		// Leaving the history puts the pile cards back where they were.
		assertEquals(y, game().getPlayedCardY(0));
	}

	@Test
	public void aFinishedRoundShowsTheStandingsAndATapDealsTheNextRound()
	{
		int first = openPassAndPlay("3:1", "4:1", "5:1", "6:1 7:1");
		playOutTheRound();

		waitForState(STATE_ROUND_OVER, 5000);
		assertTrue(texts().contains("Current Standings"));
		// Scores follow finishing order: 4, 2, 1 and 0 for last.
		assertEquals(4, game().getPlayer(first).getScore());
		assertEquals(2, game().getPlayer((first + 1) % 4).getScore());
		assertEquals(1, game().getPlayer((first + 2) % 4).getScore());
		assertEquals(0, game().getPlayer((first + 3) % 4).getScore());

		tapScreen();
		// The tap deals 13 cards to each seat and, in mode 4, goes to the "Next up" screen.
		assertEquals(STATE_NEXT_PLAYER, thread().getCurrentState());
		for (int seat = 0; seat < 4; seat++)
			assertEquals(13, game().getPlayerHandSize(seat));
	}

	@Test
	public void thirteenPointsEndTheTournamentAndPlayAgainRestartsTheGame()
	{
		int first = openPassAndPlay("3:1", "4:1", "5:1", "6:1 7:1");
		TienLenCards table = controller.get();
		// 9 plus the 4 for finishing first makes 13, which ends the tournament.
		game().getPlayer(first).setScore(9);
		playOutTheRound();

		waitForState(STATE_WINNER, 5000);
		assertTrue(texts().contains("Tournament over!"));
		// Seats are numbered from 0 but labelled from 1.
		assertTrue(texts().contains("Player " + (first + 1) + ": 13"));
		waitFrames(5);
		// Five more frames still give exactly one applause playback.
		assertEquals(1, plays("applause", R.raw.applause));

		press(thread().playAgainButtonPoint, thread().playAgainButtonUp);
		Intent again = shadowOf(table).getNextStartedActivity();
		// Play again restarts the very intent the table was opened with, so mode, difficulty and
		// sound carry over.
		assertSame(table.getIntent(), again);
		assertTrue(table.isFinishing());
	}

	@Test
	public void mainMenuOnTheTournamentOverScreenReturnsToTheMenu()
	{
		TienLenCards table = open(4);
		startPlaying();
		synchronized (holder)
		{
			// The winner flag is forced so that the tournament-over screen shows without playing a
			// round.
			game().setWinner(true);
		}
		waitForState(STATE_WINNER, 3000);

		press(thread().mainMenuButtonPoint, thread().mainMenuButtonUp);
		assertEquals("com.rensavan.app.MAIN_MENU", shadowOf(table).getNextStartedActivity().getAction());
		assertTrue(table.isFinishing());
	}

	@Test
	public void theMenuQuitsToTheMainMenuAndTogglesSound()
	{
		TienLenCards table = open(1);
		// The menu the system hands the activity to fill.
		Menu menu = new RoboMenu(table);
		assertTrue(table.onCreateOptionsMenu(menu));
		assertEquals(table.getString(R.string.menu_sound_on), menu.findItem(R.id.sound).getTitle().toString());

		// Each selection flips the sound item's title between its on and off strings.
		table.onOptionsItemSelected(menu.findItem(R.id.sound));
		assertEquals(table.getString(R.string.menu_sound_off), menu.findItem(R.id.sound).getTitle().toString());
		table.onOptionsItemSelected(menu.findItem(R.id.sound));
		assertEquals(table.getString(R.string.menu_sound_on), menu.findItem(R.id.sound).getTitle().toString());

		table.onOptionsItemSelected(menu.findItem(R.id.quit_game));
		assertEquals("com.rensavan.app.MAIN_MENU", shadowOf(table).getNextStartedActivity().getAction());
		assertTrue(table.isFinishing());
	}

	@Test
	public void pausingAndRecreatingKeepsTheGameAndShowsItPaused()
	{
		open(4);
		startPlaying();
		Game game = game();

		controller.pause();
		// Pausing the activity pauses the Game itself, not only its thread.
		assertEquals(Game.STATE_PAUSED, game.getState());
		controller.recreate();
		// The recreated activity has a new view and holder, so its surface must be shown again.
		showSurface();

		// The same Game object survives recreation, which is why its paused state carries over.
		assertSame(game, game());
		assertEquals(STATE_PAUSED, thread().getCurrentState());
		waitFrames(2);
		assertTrue(texts().contains("Game Paused"));
		tapScreen();
		assertEquals(STATE_PLAYING, thread().getCurrentState());
	}

	@Test
	public void theSurfaceComingBackOrARecreatedTableKeepsDrawingWithSoundOn()
	{
		openPassAndPlay("3:1 4:1", "5:1 6:1", "7:1 8:1", "9:1 10:1");

		// Sent to the background and back: the new surface has no canvas until its size is known.
		controller.pause();
		holder.emitSurfaceDestroyed();
		controller.resume();
		holder.emitSurfaceCreated();
		// For 1.5 seconds the surface exists but has no size; drawing must start again once the
		// change arrives.
		sleep(1500);
		holder.emitSurfaceChanged(WIDTH, HEIGHT);
		waitFrames(2);
		tapScreen();
		play(0);
		// One playback on the thread's clip shows the sound is still on after coming back.
		assertEquals(1, plays("playCard", R.raw.card));
		nextUp();

		controller.pause();
		controller.recreate();
		showSurface();
		tapScreen();
		play(0);
		// Counted on the thread's clip as it stands after recreation; one playback shows sound
		// stays on.
		assertEquals(1, plays("playCard", R.raw.card));
	}

	@Test
	public void backIsSwallowedDuringPlay()
	{
		TienLenCards table = open(1);
		// true means the key was consumed; the table does not finish.
		assertTrue(table.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(table.isFinishing());
	}
}
