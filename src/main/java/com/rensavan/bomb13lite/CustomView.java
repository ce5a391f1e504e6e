/*
 * Runs a card game on a SurfaceView: an inner thread repeatedly locks the canvas, advances the
 * game and draws the table, while touches are handled by processTouchEvent. Both paths synchronize
 * on the surface holder, so a state change from a touch never lands in the middle of a frame. The
 * thread's currentState chooses both the screen that is drawn and how a touch is read, moving from
 * a ready screen to play, to a card animation after each play, and on to hand-off, standings and
 * tournament-over screens. A createSurfaceThread call must come before the surface callbacks,
 * which use the thread, and setSurfaceSize builds the scaled bitmaps and layout points that
 * drawing and hit testing rely on.
 */
package com.rensavan.bomb13lite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rensavan.bomb13lite.deck.CardImage;
import com.rensavan.bomb13lite.game.CardPile;
import com.rensavan.bomb13lite.game.Game;
import com.rensavan.bomb13lite.player.Player;
import com.rensavan.bomb13lite.tools.AudioClip;
import com.rensavan.bomb13lite.tools.CardTools;
import com.rensavan.bomb13lite.tools.PlayAnimation;

/**
 * Bridges the surface lifecycle to a single SurfaceThread: surfaceCreated starts it (rebuilding it
 * if the previous one has ended), surfaceChanged passes the new size, and surfaceDestroyed stops
 * it and waits for it.
 */
public class CustomView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Owns the Game, every bitmap, paint and layout point, and the screen state machine. Its loop
	 * and the touch handler both hold the surfaceHolder lock, so fields here are changed by one of
	 * them at a time.
	 */
	class SurfaceThread extends Thread
	{
		//-----------------------------------------------------------------------------------------
		// CONSTANTS
		//-----------------------------------------------------------------------------------------
		public static final int STATE_READY = 1;
		/**
		 * These screen states are separate from Game's own state constants. currentState holds one
		 * of them, and it picks the branch in drawTable, in run and in processTouchEvent.
		 */
		public static final int STATE_PLAYING = 2;
		public static final int STATE_ANIMATING = 3;
		public static final int STATE_PAUSED = 4;
		public static final int STATE_WINNER = 5;
		public static final int STATE_ROUND_OVER = 6;
		public static final int STATE_PLAY_HISTORY = 7;
		public static final int STATE_NEXT_PLAYER = 8;
		
		/**
		 * Values for the player field, which updateCurrentPlayer sets from whether the current
		 * Game player is human.
		 */
		public static final int PLAYER_HUMAN = 1;
		public static final int PLAYER_AI = 2;
		
		/**
		 * Values for winnerOption, which stays 0 until a button on the tournament-over screen is
		 * released.
		 */
		public static final int OPTION_PLAY_AGAIN = 1;
		public static final int OPTION_MAIN_MENU  = 2;
		public static final int OPTION_EXIT       = 3;
		
		//-----------------------------------------------------------------------------------------
		// VARIABLES
		//-----------------------------------------------------------------------------------------
		private SurfaceHolder surfaceHolder;
		/**
		 * The loop in run continues while this is true; surfaceDestroyed clears it through
		 * setRunning and then joins the thread.
		 */
		private boolean running;
		/**
		 * When true, the next drawBoard recomputes highlights for the current hand and clears it.
		 * It is set when a human becomes current, after a pass and after an accepted play.
		 */
		private boolean checkForHighlight;
		
		/**
		 * Caches PLAYER_HUMAN or PLAYER_AI for currentPlayer; updateGame makes an automatic play
		 * only when it holds PLAYER_AI.
		 */
		private int player;
		/**
		 * Index into the Game's players, copied from game.getCurrentPlayer() by
		 * updateCurrentPlayer.
		 */
		private int currentPlayer;
		private int currentState;
		/**
		 * Read by outside code through getWinnerOption once a tournament-over button fires.
		 */
		private int winnerOption;
		
		/**
		 * Handed unchanged to the PlayAnimation constructor in initialize.
		 */
		private final long			PLAY_ANIMATION_DELAY = 800;
		private PlayAnimation       animation;
		private AudioClip invalidPlay;
		private AudioClip applause;
		private AudioClip playCard;
		/**
		 * Each sound start in this class checks this flag first. Turning it off does not stop a
		 * clip that is already playing.
		 */
		private boolean soundOn;
		
		/**
		 * Set to currentPlayer - 1 when an AI plays, selecting the opponent slot in cardPoints
		 * where the animation begins. For example, current player 3 gives index 2, the right-hand
		 * slot, which matches drawOtherCards placing player i+1 at cardPoints[i] in single-player
		 * mode.
		 */
		private int otherCardsIndex;
		/**
		 * Width of one hand slot, from CardTools.findPositionSlots(width). It is shared by hand layout
		 * and the animations, so it must be recomputed whenever the width changes.
		 */
		private float slotWidth;
		
		/**
		 * Saved positions of the cards in the current play. drawPlayHistory overwrites card
		 * positions, so backupCurrentPlayPosition fills these before the history screen and
		 * restoreCurrentPlayPosition writes them back afterwards.
		 */
		int[] currentPlayX, currentPlayY;
		
		Game game;
		
		// drawing and scaling resources
		Bitmap clearButtonDown, clearButtonUp, passButtonDown;
		/**
		 * Button bitmaps come in pairs: the Up image is drawn normally and the Down image while
		 * its pressed flag is set. All of them are built by initializeScaledButtons, and hit tests
		 * use the Up sizes.
		 */
		Bitmap passButtonUp, playButtonDown, playButtonUp, background;
		Bitmap playAgainButtonDown, playAgainButtonUp;
		Bitmap mainMenuButtonDown, mainMenuButtonUp, exitButtonDown, exitButtonUp;
		/**
		 * Four full-screen backgrounds, indexed by player number minus one, in the same element
		 * order as playerSymbols.
		 */
		Bitmap[] playerBackgrounds;
		Bitmap[] playerSymbols;
		
		/**
		 * cardPoints holds these same three Point objects, so setting leftCardPoint,
		 * middleCardPoint or rightCardPoint also moves the matching cardPoints entry.
		 */
		Point playButtonPoint, passButtonPoint, leftCardPoint, middleCardPoint, rightCardPoint;
		Point playAgainButtonPoint, mainMenuButtonPoint, exitButtonPoint;
		/**
		 * handDisplayArea is the y coordinate where the hand strip begins (height minus one card
		 * height); an ACTION_DOWN at or below it is sent to selectCard.
		 */
		int width, height, handDisplayArea, cardHeight, cardWidth;
		/**
		 * Indexed by a card's image array index; scaleCards takes the last entry as the back of a
		 * card.
		 */
		CardImage[] cards;
		CardImage backOfCard;
		Point[] cardPoints;
		/**
		 * paint is shared and changed (alignment, size, color, alpha) by several draw methods, so
		 * each method sets the properties it relies on before drawing.
		 */
		Paint paint, cardCountPaint, activeStatusPaint, buttonPaint, winPaint, playHistoryPaint, scorePaint;
		
		// touch handling state
		private boolean playButtonPressed, passButtonPressed;
		/**
		 * A button fires only when ACTION_DOWN and ACTION_UP both land inside it: the down sets
		 * its flag, and the up acts only if the flag is still set. A touch that misses the buttons
		 * clears the flags.
		 */
		private boolean playAgainButtonPressed, mainMenuButtonPressed, exitButtonPressed;
		
		/**
		 * Constructor for SurfaceThread when starting a new game.
		 * @param surfaceHolder
		 * @param numberOfPlayers
		 * @param difficultySelection
		 * @param mode
		 * @param soundOn
		 */
		public SurfaceThread(SurfaceHolder surfaceHolder, int numberOfPlayers,
				int difficultySelection, int mode, boolean soundOn)
		{
			// The game is built, its players created and the game started before initialize,
			// because initialize reads the game state and the current player.
			this.surfaceHolder = surfaceHolder;
			game = new Game(numberOfPlayers, difficultySelection, mode);
			game.buildPlayers();
			game.start();
			// Only this constructor sets soundOn. The loading constructor leaves it at the field
			// default, and surfaceCreated copies it onto a rebuilt thread.
			this.soundOn = soundOn;
			// applicationContext is read from the enclosing CustomView, whose constructors set it.
			initialize(applicationContext.getResources());
		}
		
		/**
		 * Constructor for SurfaceThread when loading a previous game.
		 * @param surfaceHolder
		 * @param game
		 */
		public SurfaceThread(SurfaceHolder surfaceHolder, Game game)
		{	
			this.surfaceHolder = surfaceHolder;
			this.game = game;
			// A saved game whose state is Game.STATE_PAUSED makes initialize start this thread on
			// the paused screen, not the ready screen.
			initialize(applicationContext.getResources());
		}
		
		/**
		 * Draws one frame per pass with no sleep between passes. Game steps happen only in the
		 * PLAYING and ANIMATING states, and every other state just redraws its screen.
		 */
		public void run()
		{ 
			// Waits one second before the first frame. An interrupt ends the wait early and the
			// loop proceeds.
			try { sleep(1000); } catch(InterruptedException e)
			{
				Log.getStackTraceString(e);
			}
			
			while ( running )
			{
				Canvas c = null;
				try
				{
					// lockCanvas can return null, for example while the surface is not yet valid.
					// Such a frame is not drawn, and the unlock in the finally block is guarded too.
					c = surfaceHolder.lockCanvas(null);
					
					// Holds the same lock as processTouchEvent and the setters, so updating and
					// drawing one frame happen as a single unit.
					synchronized (surfaceHolder)
					{
						// In PLAYING, each frame calls updateGame, which is also where an AI
						// player takes its turn.
						if (currentState == STATE_PLAYING)
							updateGame();
						else if (currentState == STATE_ANIMATING)
						{
							// The animation advances one step per frame. Once it stops, the turn
							// is handed over, the card sound is stopped and any pending pile clear
							// is applied.
							if (animation.isRunning())
								animation.next();
							else
							{
								updateCurrentPlayer();
								playCard.stop();
								
								// The round sets clearPile; it is applied and reset here so the
								// pile is cleared only once, after the animation of the play that
								// caused it has finished.
								if (game.getRound().clearPile)
								{
									game.getRound().getPile().clearPile();
									game.getRound().clearPile = false;
								}
								
								// In four-player mode a hand-off screen is shown before the next
								// player's hand unless the round has ended. Otherwise play
								// continues at once, so an AI that follows can move on this same
								// frame.
								if (game.getMode() == Game.FOUR_PLAYER && !game.getRound().isRoundOver())
									currentState = STATE_NEXT_PLAYER;
								else
								{
									currentState = STATE_PLAYING;
									updateGame();
								}
							}
						}
						
						// Drawing is skipped when lockCanvas returned null, though the state
						// update above still ran.
						if (c != null)
							drawTable(c);
					}
				}
				finally
				{
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null)
						surfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
		
		/**
		 * Written under the holder lock, so it never changes while a frame is being updated.
		 */
		public void setRunning(boolean run)
		{
			synchronized (surfaceHolder)
			{
				running = run;
			}
		}
		
		/**
		 * Changes only the Game's state, not currentState. A thread later built from this Game
		 * with the loading constructor starts on the paused screen.
		 */
		public void pauseGame()
		{
			synchronized (surfaceHolder)
			{
				game.setState(Game.STATE_PAUSED);
			}
		}
		
		public int getCurrentState()
		{
			return currentState;
		}
		
		/**
		 * Stays 0 until a tournament-over button is released; after that it holds one of the
		 * OPTION_ values.
		 */
		public int getWinnerOption()
		{
			return winnerOption;
		}
		
		protected Game getCurrentGame()
		{
			return game;
		}
		
		/**
		 * Flips the flag under the lock and returns the new value.
		 */
		public boolean toggleSound()
		{
			synchronized (surfaceHolder)
			{
				soundOn = !soundOn;
			}
			return soundOn;
		}
		
		protected void stopAllSounds()
		{
			applause.stop();
			playCard.stop();
			invalidPlay.stop();
		}
		
		/**
		 * The order matters. scaleCards sets cardWidth and cardHeight, which the button scale and
		 * the symbol size are derived from, and initializeOtherCardsPositions needs the widths of
		 * backOfCard and playerSymbols[0]. System.gc then asks the runtime to collect the bitmaps
		 * these steps replaced.
		 */
		public void setSurfaceSize(int width, int height)
		{
			synchronized (surfaceHolder)
			{
				this.width = width;
				this.height = height;
				scaleCards();
				initializeScaledBackgrounds();
				initializeScaledButtons();
				initializeScaledPlayerSymbols();
				initializeOtherCardsPositions();
				System.gc();
			}
		}
		
		/**
		 * Draws the background first, then the screen for currentState. Alignment and color are
		 * reset because earlier draws may have changed the shared paint, and save/restore brackets
		 * the whole frame.
		 */
		private void drawTable(Canvas c)
		{	
			c.drawBitmap(background, 0, 0, null); 
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.LEFT);
			c.save();
			
			if (currentState == STATE_READY)
				drawReady(c, game.getMode());
			
			else if (currentState == STATE_PAUSED)
			{
				c.drawText("Game Paused", width/2, height/2, scorePaint);
				c.drawText("Tap to continue...", width/2, height/2 + scorePaint.getFontSpacing(), scorePaint);
			}
			
			else if (currentState == STATE_PLAYING)
				drawBoard(c);
			else if (currentState == STATE_ANIMATING)
				drawBoard(c);
			else if (currentState == STATE_PLAY_HISTORY)
				drawPlayHistory(c);
			else if (currentState == STATE_NEXT_PLAYER)
			{
				// The text size is raised by 10 for the heading and lowered by 10 afterwards, so
				// the shared paint keeps its size. The background is the current player's element,
				// chosen by player number minus one.
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(paint.getTextSize()+10);
				c.drawBitmap(playerBackgrounds[game.getPlayer(currentPlayer).getPlayerNumber()-1], 0.0f, 0.0f, null);
				c.drawText("Next up:", width/2, height/4, paint);
				paint.setTextSize(paint.getTextSize()-10);
				c.drawText("Tap to continue...", width/2, height-(height/4), paint);
			}
			else if (currentState == STATE_ROUND_OVER)
			{
				drawRoundOver(c);
			}
			else if (currentState == STATE_WINNER)
			{
				// FontMetrics.top is negative, so this line sits one ascent above height/4, and
				// "Winner:" sits at height/4 with the winner's symbol just below it.
				c.drawText("Tournament over!", width/2, height/4 - winPaint.getFontMetrics().top*-1, winPaint);
				c.drawText("Winner:", width/2, height/4, winPaint);
				c.drawBitmap(playerSymbols[game.getWinner()-1], width/2 - playerSymbols[game.getWinner()-1].getWidth()/2, height/4 + winPaint.getFontMetrics().bottom, winPaint);
				
				// Each player's score goes on its own row, 10 pixels below the previous one,
				// starting at half the height.
				for (int i = 0; i < game.getPlayers().length; i++)
					c.drawText("Player "+game.getPlayer(i).getPlayerNumber()+": "+game.getPlayer(i).getScore(),
							width/2, (height/2)+(i*10), winPaint);
				
				// This runs on every frame drawn while the winner screen is showing.
				if (soundOn)
					applause.playOnce();
				
				drawTournamentOverActions(c);
			}
			
			c.restore();
		}
		
		/**
		 * Calls game.update first, then checks in order for a tournament winner, the start of a
		 * new round, and an AI turn. Only the first matching case acts.
		 */
		private void updateGame()
		{
			game.update();
			
			if (game.hasWinner())
				currentState = STATE_WINNER;
			else if (game.getState() == Game.STATE_NEW_ROUND)// round is over
			{
				// The current player is refreshed before the standings appear, so the screen that
				// follows is set up for the player who starts the next round.
				updateCurrentPlayer();
				currentState = STATE_ROUND_OVER;
			}
			
			else if (player == SurfaceThread.PLAYER_AI)
			{
				highlightCards();
				int returnValue = game.makePlay(currentPlayer);
				
				// Any return other than PASS or PLAY prints a message and ends the process with
				// exit status -1.
				if ((returnValue != Player.PASS) && (returnValue != Player.PLAY))
				{
					System.out.println("* - ERROR: game.makePlay(currentPlayer) returned "+returnValue);
					System.out.println("*\n*\n*\n*\n*\n*");
					System.exit(-1);
				}
				
				// For an AI play the animation starts from that opponent's slot; for example,
				// currentPlayer 2 uses cardPoints[1], the middle slot.
				if (returnValue != Player.PASS) {
					otherCardsIndex = currentPlayer-1;
					animation.setup(width/2, height/2, cardWidth, cardHeight, slotWidth, cardPoints[otherCardsIndex]);
					animation.start();
					currentState = STATE_ANIMATING;
					if (soundOn)
						playCard.play();
				}
						
				// Runs after a pass and after a play alike. When a play is animating, run
				// refreshes the player again once the animation ends.
				updateCurrentPlayer();
			}
		}
		
		/**
		 * Screen states are handled first: READY, ROUND_OVER, NEXT_PLAYER and PLAY_HISTORY react
		 * to ACTION_DOWN, while PAUSED resumes on any action. Other actions in those states fall
		 * through to the hit tests below. The method returns false only on the tournament-over
		 * screen when the touch misses all three buttons.
		 */
		protected boolean processTouchEvent(MotionEvent event)
		{
			boolean res = true;
			float tx = event.getX();
			float ty = event.getY();
			
			synchronized (surfaceHolder)
			{
				if (currentState == STATE_READY && event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// Four-player mode shows the hand-off screen first so the next player's hand
					// stays hidden until they tap.
					if (game.getMode() != Game.FOUR_PLAYER)
						currentState = STATE_PLAYING;
					else
						currentState = STATE_NEXT_PLAYER;
				}
				
				else if (currentState == STATE_PAUSED)
					currentState = STATE_PLAYING;
				
				else if (currentState == STATE_PLAY_HISTORY && event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// Card positions changed by drawPlayHistory are put back before play resumes.
					restoreCurrentPlayPosition();
					currentState = STATE_PLAYING;
				}
				
				else if (currentState == STATE_ROUND_OVER && event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (game.getMode() != Game.FOUR_PLAYER)
						currentState = STATE_PLAYING;
					else
						currentState = STATE_NEXT_PLAYER;
				}

				else if (currentState == STATE_NEXT_PLAYER && event.getAction() == MotionEvent.ACTION_DOWN)
					currentState = STATE_PLAYING;
				
				else if (currentState == STATE_WINNER)
					res = processTouchTournamentOver(tx, ty, event.getAction());
				
				// If the user is currently playing and clicks "play".
				else if ((ty >= playButtonPoint.y && ty <= playButtonPoint.y + playButtonUp.getHeight()) &&
						 (tx >= playButtonPoint.x && tx <= playButtonPoint.x + playButtonUp.getWidth()) &&
						 (game.getPlayer(currentPlayer).isHuman()) && currentState != STATE_ANIMATING)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						playButtonPressed = true;
					else if (event.getAction() == MotionEvent.ACTION_UP && playButtonPressed)
					{
						playButtonPressed = false;
						processPlayerAction(Player.PLAY);
					}
				}
				
				// If the user is currently playing and clicks "pass".
				else if ((ty >= passButtonPoint.y && ty <= passButtonPoint.y + passButtonUp.getHeight()) &&
						 (tx >= passButtonPoint.x && tx <= passButtonPoint.x + passButtonUp.getWidth()) &&
						 (game.getPlayer(currentPlayer).isHuman()) && currentState != STATE_ANIMATING)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
						passButtonPressed = true;
					else if (event.getAction() == MotionEvent.ACTION_UP && passButtonPressed)
					{
						passButtonPressed = false;
						processPlayerAction(Player.PASS);
					}
				}
				
				// If the user clicks anywhere in the player's hand.
				else if (ty >= handDisplayArea && (event.getAction() == MotionEvent.ACTION_DOWN) &&
						 (game.getPlayer(currentPlayer).isHuman()) && currentState != STATE_ANIMATING)
				{
					selectCard(tx, ty);
				}
				
				// If the user touches the current play on the pile, show the play history.
				else if (event.getAction() == MotionEvent.ACTION_DOWN && currentState != STATE_ANIMATING
						 && pileTouched(tx, ty))
				{
					// The current play's positions are saved first, because the history screen
					// moves those same card objects.
					backupCurrentPlayPosition();
					currentState = STATE_PLAY_HISTORY;
				}
				// Otherwise, any other touch while playing a game resets the buttons' press states.
				else
				{
					playButtonPressed = false;
					passButtonPressed = false;
				}
			}
			
			return res;
		}
		
		/**
		 * Hit box for the current play on the pile: x runs from the first card's left edge to the
		 * last card's left edge plus cardWidth, and y spans one cardHeight from the first card's
		 * top. For example, cards at x 100 and 160 with cardWidth 40 cover x 100 to 200. An empty
		 * play history returns false before any card is looked up.
		 */
		private boolean pileTouched(float tx, float ty)
		{
			return game.getPile().getPlayHistorySize() > 0 &&
					tx >= game.getPile().getCurrentPlayCard(0).getX() && 
					   tx <= game.getPile().getCurrentPlayCard(game.getPile().getCurrentPlayLength()-1).getX() + cardWidth &&
					ty >= game.getPile().getCurrentPlayCard(0).getY() &&
					   ty <= cardHeight + game.getPile().getCurrentPlayCard(0).getY();
		}
		
		/**
		 * Same down-then-up rule as the play and pass buttons, checked in the order play again,
		 * main menu, exit. A touch outside all three clears every pressed flag and returns false.
		 */
		private boolean processTouchTournamentOver(float tx, float ty, int action)
		{
			boolean res;
			
			if ((ty >= playAgainButtonPoint.y && ty <= playAgainButtonPoint.y + playAgainButtonUp.getHeight()) &&
				(tx >= playAgainButtonPoint.x && tx <= playAgainButtonPoint.x + playAgainButtonUp.getWidth()))
			{
				res = true;
				if (action == MotionEvent.ACTION_DOWN)
					playAgainButtonPressed = true;
				else if (action == MotionEvent.ACTION_UP && playAgainButtonPressed)
				{
					playAgainButtonPressed = false;
					winnerOption = OPTION_PLAY_AGAIN;
				}
			}
			
			else if ((ty >= mainMenuButtonPoint.y && ty <= mainMenuButtonPoint.y + mainMenuButtonUp.getHeight()) &&
					(tx >= mainMenuButtonPoint.x && tx <= mainMenuButtonPoint.x + mainMenuButtonUp.getWidth()))
			{
				res = true;
				if (action == MotionEvent.ACTION_DOWN)
					mainMenuButtonPressed = true;
				else if (action == MotionEvent.ACTION_UP && mainMenuButtonPressed)
				{
					mainMenuButtonPressed = false;
					winnerOption = OPTION_MAIN_MENU;
				}
			}
			
			else if ((ty >= exitButtonPoint.y && ty <= exitButtonPoint.y + exitButtonUp.getHeight()) &&
					(tx >= exitButtonPoint.x && tx <= exitButtonPoint.x + exitButtonUp.getWidth()))
			{
				res = true;
				
				if (action == MotionEvent.ACTION_DOWN)
					exitButtonPressed = true;
				else if (action == MotionEvent.ACTION_UP && exitButtonPressed)
				{
					exitButtonPressed = false;
					winnerOption = OPTION_EXIT;
				}
			}
			
			else
			{
				playAgainButtonPressed = false;
				mainMenuButtonPressed = false;
				exitButtonPressed = false;
				res = false;
			}
			
			return res;
		}
		
		//-----------------------------------------------------------------------------------------
		// INITIALIZATION FUNCTIONS
		//-----------------------------------------------------------------------------------------
		protected void initialize(Resources res)
		{
			// give CustomView the focus to receive input
			CustomView.this.setFocusable(true);
			CustomView.this.setFocusableInTouchMode(true);
			// Builds the paints, loads the full-size backgrounds, creates the layout points, sound
			// clips and animation, and picks the starting screen from the game state. Anything
			// that depends on the surface size is left for setSurfaceSize.
			paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			
			cardCountPaint = new Paint();
			cardCountPaint.setColor(Color.WHITE);
			// Text sizes are fixed pixel values and do not change with the surface size.
			cardCountPaint.setTextSize(20);
			cardCountPaint.setTypeface(Typeface.create("", Typeface.BOLD));
			cardCountPaint.setTextAlign(Paint.Align.CENTER);
			cardCountPaint.setAntiAlias(true);
			
			activeStatusPaint = new Paint();
			activeStatusPaint.setTextSize(30);
			activeStatusPaint.setTypeface(Typeface.create("", Typeface.BOLD));
			activeStatusPaint.setTextAlign(Paint.Align.CENTER);
			activeStatusPaint.setAntiAlias(true);
			
			buttonPaint = new Paint();
			buttonPaint.setAntiAlias(true);
			
			winPaint = new Paint();
			winPaint.setColor(Color.WHITE);
			winPaint.setTextSize(15);
			winPaint.setTypeface(Typeface.create("", Typeface.BOLD));
			winPaint.setTextAlign(Paint.Align.CENTER);
			winPaint.setAntiAlias(true);
			
			scorePaint = new Paint();
			scorePaint.setColor(Color.WHITE);
			scorePaint.setTextSize(15);
			scorePaint.setTypeface(Typeface.create("", Typeface.BOLD));
			scorePaint.setTextAlign(Paint.Align.CENTER);
			scorePaint.setAntiAlias(true);
			
			playHistoryPaint = new Paint();
			playHistoryPaint.setColor(Color.WHITE);
			playHistoryPaint.setTextSize(20);
			playHistoryPaint.setAntiAlias(true);
			
			// load cards and backgrounds
			cards = new CardImage[CardTools.cardResources.length];
			// cards gets one slot per entry in CardTools.cardResources, filled later by
			// scaleCards. These backgrounds are full size and are replaced by scaled copies in
			// initializeScaledBackgrounds.
			background = BitmapFactory.decodeResource(res, R.drawable.table_bg);
			// The order earth, fire, water, wind matches playerSymbols and the labels drawn in
			// drawReady.
			playerBackgrounds = new Bitmap[4];
			playerBackgrounds[0] = BitmapFactory.decodeResource(res, R.drawable.table_bg_earth);
			playerBackgrounds[1] = BitmapFactory.decodeResource(res, R.drawable.table_bg_fire);
			playerBackgrounds[2] = BitmapFactory.decodeResource(res, R.drawable.table_bg_water);
			playerBackgrounds[3] = BitmapFactory.decodeResource(res, R.drawable.table_bg_wind);
			// The symbol slots stay null until initializeScaledPlayerSymbols runs from
			// setSurfaceSize.
			playerSymbols = new Bitmap[4];
			
			// other initialized stuff
			leftCardPoint = new Point();
            middleCardPoint = new Point();
            rightCardPoint = new Point();
            // These entries share the Point objects above, so drawOtherCards and the animations
            // read the positions set later by initializeOtherCardsPositions.
            cardPoints = new Point[3];
            cardPoints[0] = leftCardPoint;
            cardPoints[1] = middleCardPoint;
            cardPoints[2] = rightCardPoint;
			playButtonPoint = new Point();
			passButtonPoint = new Point();
			playAgainButtonPoint = new Point();
			mainMenuButtonPoint = new Point();
			exitButtonPoint = new Point();
			invalidPlay = new AudioClip(applicationContext, R.raw.invalid_play);
			applause = new AudioClip(applicationContext, R.raw.applause);
			playCard = new AudioClip(applicationContext, R.raw.card);
			
			playButtonPressed = false;
			passButtonPressed = false;
			playAgainButtonPressed = false;
			mainMenuButtonPressed = false;
			exitButtonPressed = false;
			
			// The animation keeps this game reference; the setup calls later supply its positions
			// and sizes.
			animation = new PlayAnimation(game, PLAY_ANIMATION_DELAY);
			checkForHighlight = true;
			
			// If this is not a saved game in progress.
			if (game.getState() != Game.STATE_PAUSED)
				currentState = STATE_READY;
			else
				currentState = STATE_PAUSED;
			
			// updateCurrentPlayer sets currentPlayer and player, and when the player is human it
			// also sets checkForHighlight so the first board draw highlights the hand.
			winnerOption = 0;	
			updateCurrentPlayer();
		}
		
		/**
		 * Only a human player turns on checkForHighlight; an AI's hand is highlighted directly in
		 * updateGame before it plays.
		 */
		private void updateCurrentPlayer()
		{
			// Set the "currentPlayer" variable to the appropriate value.
			currentPlayer = game.getCurrentPlayer();
			
			// Determine if the new player is human or AI.
			if (game.getPlayer(currentPlayer).isHuman())
			{
				player = PLAYER_HUMAN;
				checkForHighlight = true;
			}
			else
				player = PLAYER_AI;
		}
		
		/**
		 * Reloads every card image on each call, finds one scale from the surface width and the
		 * first card, and applies it to the whole deck. The hand strip then begins one card height
		 * above the bottom; for example, height 800 with 120-pixel cards gives handDisplayArea
		 * 680.
		 */
		private void scaleCards()
		{
			// load our deck and find the scale required
			CardTools.setCardImages(cards, applicationContext);
			float cardScale = CardTools.findCardScale(width, cards[0]);
			// slotWidth is shared by hand layout and both animation setups, so it has to be
			// refreshed whenever the width changes.
			slotWidth = CardTools.findPositionSlots(width);
	
			// scale our deck
			for (int i = 0; i < cards.length; i++)
			{
				cards[i].setCardImage(
					CardTools.resize(cards[i], cardScale));
			}
			// find the height to use later for interactivity
			handDisplayArea = height - cards[0].getHeight();
			cardHeight = cards[0].getHeight();
			cardWidth = cards[0].getWidth();
			
			// find the back of the card
			backOfCard = cards[cards.length-1];
		}
		
		private void initializeScaledBackgrounds()
		{
			// Each call scales the bitmap that the previous call left in this field.
			background = Bitmap.createScaledBitmap(background, width, height, true);
			playerBackgrounds[0] = Bitmap.createScaledBitmap(playerBackgrounds[0], width, height, true);
			playerBackgrounds[1] = Bitmap.createScaledBitmap(playerBackgrounds[1], width, height, true);
			playerBackgrounds[2] = Bitmap.createScaledBitmap(playerBackgrounds[2], width, height, true);
			playerBackgrounds[3] = Bitmap.createScaledBitmap(playerBackgrounds[3], width, height, true);
		}
		
		/**
		 * inJustDecodeBounds makes each first decode read only the dimensions into option. The
		 * scale is chosen so the play button is two card widths wide, and the same factor is
		 * applied to the other buttons so their relative sizes hold. For example, cardWidth 60 and
		 * a 200-pixel play_up give scale 0.6 and a 120-pixel button.
		 */
		private void initializeScaledButtons()
		{
			// create the buttons
			BitmapFactory.Options option = new BitmapFactory.Options(); 
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.play_up, option);
			short tempWidth = (short) option.outWidth;
			short tempHeight = (short) option.outHeight;
			float scale = (float)(cardWidth*2)/(float)tempWidth;
			
			playButtonUp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.play_up),
					(int)(tempWidth*scale), (int)(tempHeight*scale), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.play_down, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			playButtonDown = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.play_down),
					(int)(tempWidth*scale), (int)(tempHeight*scale), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.pass_up, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			passButtonUp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.pass_up),
					(int)(tempWidth*scale), (int)(tempHeight*scale), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.pass_down, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			passButtonDown = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.pass_down),
					(int)(tempWidth*scale), (int)(tempHeight*scale), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.clear_up, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			clearButtonUp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.clear_up),
					(int)(tempWidth*scale), (int)(tempHeight*scale), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.clear_up, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			clearButtonDown = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.clear_down),
					(int)(tempWidth*scale), (int)(tempHeight*scale), true);
			
			// tournament buttons
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_play_again_pill, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			// The tournament buttons use 1.5 times the play-button scale.
			playAgainButtonUp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_play_again_pill),
					(int)(tempWidth*(scale*1.5)), (int)(tempHeight*(scale*1.5)), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_play_again_pill_pressed, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			playAgainButtonDown = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_play_again_pill_pressed),
					(int)(tempWidth*(scale*1.5)), (int)(tempHeight*(scale*1.5)), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_main_menu_pill, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			mainMenuButtonUp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_main_menu_pill),
					(int)(tempWidth*(scale*1.5)), (int)(tempHeight*(scale*1.5)), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_main_menu_pill_pressed, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			mainMenuButtonDown = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_main_menu_pill_pressed),
					(int)(tempWidth*(scale*1.5)), (int)(tempHeight*(scale*1.5)), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_exit_pill, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			exitButtonUp = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_exit_pill),
					(int)(tempWidth*(scale*1.5)), (int)(tempHeight*(scale*1.5)), true);
			
			BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_exit_pill_pressed, option);
			tempWidth = (short) option.outWidth;
			tempHeight = (short) option.outHeight;
			exitButtonDown = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.button_exit_pill_pressed),
					(int)(tempWidth*(scale*1.5)), (int)(tempHeight*(scale*1.5)), true);
			
			// Get the positions of the pass and play buttons in relation to our new sized table_bg.
			passButtonPoint.set((int)(width*.03f), height-((int)(height*.35f)));
			// The play button mirrors the pass button: pass sits 3% of the width from the left
			// edge and play's right edge sits the same distance from the right edge, both 35% of
			// the height above the bottom. For example, width 800 and a 120-pixel button give pass
			// x 24 and play x 656.
			playButtonPoint.set(width-passButtonPoint.x-playButtonUp.getWidth(), passButtonPoint.y);
			
			// tournament buttons
			mainMenuButtonPoint.set((int)((width*.5)-(mainMenuButtonUp.getWidth()*.5)), height-((int)(height*.35f)));
			// Main menu is centered horizontally, and play again is centered on half of main
			// menu's left x. For example, width 800 and a 180-pixel main menu button put main menu
			// at x 310 and center play again on x 155.
			playAgainButtonPoint.set((int)((mainMenuButtonPoint.x*.5)-(playAgainButtonUp.getWidth()*.5)), height-((int)(height*.35f)));
			exitButtonPoint.set(
					(int)((width-(width-(mainMenuButtonPoint.x+mainMenuButtonUp.getWidth()))*.5)-(exitButtonUp.getWidth()*.5)),
					height-((int)(height*.35f)));
		}
		
		/**
		 * Each symbol is a square whose side is the height left after three card heights, divided
		 * by 3.3. For example, height 800 and cardHeight 120 give (800 - 360) / 3.3, truncated to
		 * 133.
		 */
		private void initializeScaledPlayerSymbols()
		{
			// scaled player symbols:
			int scale = (int)((height-(cardHeight*3))/3.3);
			playerSymbols[0] = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.player_earth),
					scale, scale, true);
			playerSymbols[1] = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.player_fire),
					scale, scale, true);
			playerSymbols[2] = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.player_water),
					scale, scale, true);
			playerSymbols[3] = Bitmap.createScaledBitmap(
					BitmapFactory.decodeResource(applicationContext.getResources(), R.drawable.player_wind),
					scale, scale, true);
		}
		
		/**
		 * Padding is 2% of the height. The left slot sits at the padded corner, the middle slot
		 * centers a card back plus a symbol, and the right slot ends one padding from the right
		 * edge. For example, width 800, height 800, back 60 and symbol 133 give middle x 304 and
		 * right x 591.
		 */
		private void initializeOtherCardsPositions()
		{
			short padding = (short)(height*.02);
			
			// Place the left AI input positions along the top area of the game window.
			leftCardPoint.set(
					padding,
					padding);
			
			// Place the middle AI input positions along the top area of the game window.
			middleCardPoint.set(
					(width/2)-((backOfCard.getWidth()+playerSymbols[0].getWidth())/2),
					padding);
			
			// Place the right AI input positions along the top area of the game window.
			rightCardPoint.set(
					width-(backOfCard.getWidth()+playerSymbols[0].getWidth()+padding),
					padding);
		}
		
		/**
		 * findCardByPosition returns a negative index when no card is hit, and only a non-negative
		 * index is passed on.
		 */
		private void selectCard(float x, float y)
		{
			int index = CardTools.findCardByPosition(
					game.getPlayerHand(currentPlayer), x, y, cardHeight, cardWidth);
			
			if (index >= 0)
			   selectCard(currentPlayer, index);
		}
		
		/**
		 * Handles a released play or pass button for the current human player. Pass is always sent
		 * to the game. A play result is either one of the listed rejection codes, which shows a
		 * dialog and the invalid-play sound, or anything else, which is treated as accepted and
		 * starts the animation. Both pressed flags are cleared at the end whatever the outcome.
		 */
		private void processPlayerAction(int playerAction)
		{
			// If the player clicks on pass.
			if (playerAction == Player.PASS)
			{
				// In four-player pass mode the hand-off screen is queued before the pass is
				// recorded, so the next frame shows it rather than the next hand.
				if (game.getMode() == Game.FOUR_PLAYER && Game.passOrClearOption == Game.OPTION_PASS)
					currentState = STATE_NEXT_PLAYER;
				
				game.makePlay(currentPlayer, Player.PASS);
				checkForHighlight = true;
				updateCurrentPlayer();
			}
			
			// Else if it is the turn of the selected player, check if they have selected cards to play.
			else if (game.getPlayer(currentPlayer).isHuman() && playerAction == Player.PLAY)
			{
				int result = game.makePlay(currentPlayer, Player.PLAY);
				
				// Each rejection opens a dialog whose Ok button does nothing, leaving the
				// selection as it was so the player can change it and try again.
				if (result == Player.NO_CARDS_SELECTED)// just tell them that no cards are selected
				{
					AlertDialog.Builder alert = new AlertDialog.Builder( getContext() );
					alert.setTitle("Tien Len");
					alert.setMessage("Oops! No cards are selected.");
						
					alert.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							;// nothing selected... nothing happens
						}
					});
						
					alert.show();
					if (soundOn)
							invalidPlay.play();
				}
				else if (result == CardPile.INVALID_ROUND_START)
				{
					// This is the first play of the round and tell them they need to open with 3 of Spades.
					AlertDialog.Builder alert = new AlertDialog.Builder( getContext() );
					alert.setTitle("Tien Len");
					alert.setMessage("Oops! Play needs to contain 3 of spades.");
						
					alert.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							;// nothing selected... nothing happens
						}
					});
						
					alert.show();
					if (soundOn)
							invalidPlay.play();
				}
				else if (result == CardPile.INVALID_PLAY_TYPE)
				{
					// Tell them its an invalid play.
					AlertDialog.Builder alert = new AlertDialog.Builder( getContext() );
					alert.setTitle("Tien Len");
					alert.setMessage("That is not a valid type of play...");
								
					alert.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							;// nothing selected... nothing happens
						}
					});
								
					alert.show();
					if (soundOn)
							invalidPlay.play();
				}
				else if (result == CardPile.INVALID_PLAY_MATCH)
				{
					// Tell them its an invalid play not the correct type of play currently being played.
					AlertDialog.Builder alert = new AlertDialog.Builder( getContext() );
					alert.setTitle("Tien Len");
					alert.setMessage("That is not the current play type being played...");
								
					alert.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							;// nothing selected... nothing happens
						}
					});
								
					alert.show();
					if (soundOn)
							invalidPlay.play();
				}
				else if (result == CardPile.INVALID_PLAY_VALUE)
				{
					// Tell them its an invalid play, can't beat current play dude...
					AlertDialog.Builder alert = new AlertDialog.Builder( getContext() );
					alert.setTitle("Tien Len");
					alert.setMessage("That does not beat the current play...");
								
					alert.setPositiveButton("Ok",new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							;// nothing selected... nothing happens
						}
					});
								
					alert.show();
					if (soundOn)
							invalidPlay.play();
				}
				else// the play was accepted
				{
					// A human play animates from the table center using the five-argument setup,
					// with no opponent slot, unlike the AI path in updateGame.
					animation.setup(width/2, height/2, cardWidth, cardHeight, slotWidth);
					currentState = STATE_ANIMATING;
					animation.start();
					if (soundOn)
							playCard.play();
					
					checkForHighlight = true;
				}
			}
			
			// Cleared here so that a button whose press led to a dialog or a state change does not
			// stay drawn pressed.
			playButtonPressed = false;
			passButtonPressed = false;
		}
		
		//-----------------------------------------------------------------------------------------
		// DRAWING AND UPDATING HELPER FUNCTIONS
		//-----------------------------------------------------------------------------------------
		private void selectCard(int currentPlayer, int card)
		{
			// First, make sure that the card selected is highlighted. If not, then it cannot be selected.
			if (game.getPlayerHand(currentPlayer).getCard(card).isHighlighted())
		    {
				// Then check if the selected card is already selected. If it is then unselect it.
				if(game.getPlayerHand(currentPlayer).isCardSelected(card))
		        {
		    		// Only highlighted cards can be toggled. A selected card is moved 10 pixels up
		    		// and an unselected one 10 pixels down from its current position.
		    		game.setPlayerCardSelected(currentPlayer, card, false);
		    		game.setCardPosition(currentPlayer, card,
		    				game.getPlayerCardX(currentPlayer, card),
		    				game.getPlayerCardY(currentPlayer, card)+10 );
		        }
				
		        // Else select the card.
		        else
		        {
		            game.setPlayerCardSelected(currentPlayer, card, true);
		            game.setCardPosition(currentPlayer, card,
		            			game.getPlayerCardX(currentPlayer, card),
		            			game.getPlayerCardY(currentPlayer, card)-10 );
		        }
		    }
		}
		
		/**
		 * Draws each card of the current play at the position stored on the played card, using the
		 * deck bitmap for its image index.
		 */
		private void drawCurrentPlay(Canvas canvas)
		{
			// Check if there is any current play on.
			if (game.currentPlayExist())
			{
				int size = game.getCurrentPlaySize();
				// Draw the cards in the current play.
				for (int i = 0; i < size; i++)
				{
					canvas.drawBitmap(
							cards[game.getPlayedCardIndex(i)].getCardImage(),
							game.getPlayedCardX(i),
							game.getPlayedCardY(i),
							paint);
				}
			}
		}
		
		/**
		 * All three card backs are drawn in every mode. In single-player mode player 0 is the
		 * human, so opponent i+1 fills slot i. Otherwise every player but the current one fills
		 * the slots in turn; for example, with current player 2, players 0, 1 and 3 take slots 0,
		 * 1 and 2. Each slot shows the hand size, the player's symbol and, for an inactive player,
		 * a status mark.
		 */
		private void drawOtherCards(Canvas canvas)
		{
			canvas.drawBitmap(backOfCard.getCardImage(), leftCardPoint.x, leftCardPoint.y, paint);
			canvas.drawBitmap(backOfCard.getCardImage(), middleCardPoint.x, middleCardPoint.y, paint);
			canvas.drawBitmap(backOfCard.getCardImage(), rightCardPoint.x, rightCardPoint.y, paint);

			if (game.getMode() == Game.SINGLE_PLAYER)
			{
				for (int i = 0; i < game.getNumberOfPlayers()-1; i++)
				{
					paint.setColor(Color.WHITE);
					paint.setTextAlign(Paint.Align.LEFT);
					canvas.drawText(""+(game.getPlayer(i+1).getHandSize()),
							cardPoints[i].x+(backOfCard.getWidth()/2),
							cardPoints[i].y+((backOfCard.getHeight()/3)*2),
							cardCountPaint);
					
					canvas.drawBitmap(playerSymbols[i+1], cardPoints[i].x+backOfCard.getWidth(), cardPoints[i].y, paint);
					
					// An inactive player with an empty hand gets a green O, and one still holding
					// cards gets a yellow X, drawn one ascent below the card back.
					if (!game.getPlayer(i+1).activePlayer())
					{
						String active;
						if (game.getPlayer(i+1).getHandSize() < 1)
						{
							active = "O";
							activeStatusPaint.setColor(Color.GREEN);
						}
						else
						{
							active = "X";
							activeStatusPaint.setColor(Color.YELLOW);
						}
						
						canvas.drawText(active,
								cardPoints[i].x+(backOfCard.getWidth()/2),
								cardPoints[i].y+(backOfCard.getHeight())+(activeStatusPaint.getFontMetrics().top*-1),
								activeStatusPaint);
					}
				}
			}
			
			else
			{
				int count = 0;
				for (int i = 0; i < game.getNumberOfPlayers(); i++)
				{
					if (i != currentPlayer)
					{
						paint.setColor(Color.WHITE);
						paint.setTextAlign(Paint.Align.LEFT);
						canvas.drawText(""+(game.getPlayer(i).getHandSize()),
								cardPoints[count].x+(backOfCard.getWidth()/2),
								cardPoints[count].y+((backOfCard.getHeight()/3)*2),
								cardCountPaint);
						
						canvas.drawBitmap(playerSymbols[i], cardPoints[count].x+backOfCard.getWidth(), cardPoints[count].y, paint);
						
						if (!game.getPlayer(i).activePlayer())
						{
							String active;
							if (game.getPlayer(i).getHandSize() < 1)
							{
								active = "O";
								activeStatusPaint.setColor(Color.GREEN);
							}
							else
							{
								active = "X";
								activeStatusPaint.setColor(Color.YELLOW);
							}
							
							canvas.drawText(active,
									cardPoints[count].x+(backOfCard.getWidth()/2),
									cardPoints[count].y+(backOfCard.getHeight())+(activeStatusPaint.getFontMetrics().top*-1),
									activeStatusPaint);
						}
						
						count++;
					}
				}
			}
		}
		
		/**
		 * Marks which cards in the current player's hand can take part in a play against the
		 * current play type; unhighlighted cards are faded and cannot be selected. With no current
		 * play, every card is highlighted.
		 */
		private void highlightCards()
		{
			int handSize = game.getPlayerHandSize(currentPlayer);
			
			// Only restrict the highlighting when there is a current play on the pile.
			if (game.currentPlayExist())
			{
				int playType = game.getCurrentPlayType();
				
				// Singles: highlight every card.
				if (playType == CardPile.SINGLE)
			    {
				    // For singles every card is set highlighted and none is cleared.
				    for ( int i = 0; i < handSize; i++ )
				        game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
			    }
			    // Doubles: highlight the cards that form a pair.
			    else if (playType == CardPile.TWO_OF_A_KIND)
			    {
				    for (int i = 0; i < handSize; i++)
				    	if (game.getPlayer(currentPlayer).getHand().isTwoOfAKind(i))
				    		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				    	else
				    		game.getPlayer(currentPlayer).getHand().getCard(i).
				    			setHighlighted(false);
			    }
			    // Triples: highlight three of a kinds and super bombs.
			    else if (playType == CardPile.THREE_OF_A_KIND)
			    {
				    for (int i = 0; i < handSize; i++)
				    {	    
				    	if (game.getPlayer(currentPlayer).getHand().isThreeOfAKind(i))
				    		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				    	else if (game.getPlayer(currentPlayer).getHand().isSuperBomb(i))
				    		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				    	else
				    		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
				    }
			    }
			    // Quadruples: highlight four of a kinds and big bombs.
			    else if (playType == CardPile.FOUR_OF_A_KIND)
			    {
				    for (int i = 0; i < handSize; i++)
				    {
				    	if (game.getPlayer(currentPlayer).getHand().isFourOfAKind(i))
				    		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				    	else if (game.getPlayer(currentPlayer).getHand().isBigBomb(i))
				    		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				    	else
				    		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
				    }
			    }
			    // Straights: highlight the cards that start a straight at least as long as the current one.
			    else if (playType == CardPile.STRAIGHT)
			    {
				    // A card is highlighted when a straight starting from it is at least as long
				    // as the current play. For example, against a 5-card straight, a card that
				    // starts a run of 6 qualifies and one that starts a run of 4 does not.
				    int straightLength = game.getCurrentPlaySize();
				    
				    for (int i = 0; i < handSize; i++)
				    {
				        if (game.getPlayer(currentPlayer).getHand().straightLength(i) >= straightLength)
				        	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        else
				        	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
				    }
			    }
		        // Highlight the wild cards depending on how many wildcards are playable.
			    else if (playType == CardPile.WILD)
			    {
				    int numberOfCards = game.getCurrentPlaySize();
				    int wildCardCount = 0;
				    
				    // The highlighting depends on the size of the wild play: one card admits
				    // wilds, bombs and four of a kinds, two admits four of a kinds and enough
				    // wilds, and three admits super bombs and enough wilds.
				    if (numberOfCards == 1)
				    {
				        for (int i = 0; i < handSize; i++)
				        {
				        	if (game.getPlayer(currentPlayer).getHand().isWild(i))
				        		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        	else if (game.getPlayer(currentPlayer).getHand().isBomb(i))
				        		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        	else if (game.getPlayer(currentPlayer).getHand().isFourOfAKind(i))
				        		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        	else
				        		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
				        }
				    }
				    else if (numberOfCards == 2)
				    {
				        for (int i = 0; i < handSize; i++)
				        {
				        	if (game.getPlayer(currentPlayer).getHand().isWild(i))
				        		wildCardCount++;
				        	
				        	if (game.getPlayer(currentPlayer).getHand().isFourOfAKind(i))
				        		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        	else
				        		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
				        }
				        
				        /* Highlight the number wild cards in the current players hand that match the
				         * number wild cards needed to beat the current play.
				         */
				        if (wildCardCount >= numberOfCards)
				        {
				            // When the hand holds at least as many wilds as the play, the last
				            // wildCardCount positions of the hand are highlighted. For example, a
				            // 10-card hand with 3 wilds highlights indices 9, 8 and 7.
				            for (int i = handSize - 1; i >= handSize - wildCardCount; i--)
				            {
				            	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				            }
				        }
				    }
				    else if (numberOfCards == 3)
				    {
				        for (int i = 0; i < handSize; i++)
				        {
				        	if (game.getPlayer(currentPlayer).getHand().isWild(i))
				        		wildCardCount++;
				        	
				        	if (game.getPlayer(currentPlayer).getHand().isSuperBomb(i))
				        		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        	else
				        		game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
				        }
				        
				        /* Highlight the number wild cards in the current players hand that match the
				         * number wild cards needed to beat the current play.
				         */
				        if (wildCardCount >= numberOfCards)
				        {
				            for (int i = handSize - 1; i >= handSize - wildCardCount; i--)
				            	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        }
				    }
			    }
			    // Highlight bombs and four of a kinds.
			    else if (playType == CardPile.BOMB)
			    {
			        // Against a bomb, bombs and four of a kinds are highlighted; every other card
			        // is cleared.
			        for (int i = 0; i < handSize; i++)
			        {
				        if (game.getPlayer(currentPlayer).getHand().isBomb(i))
				        	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        else if (game.getPlayer(currentPlayer).getHand().isFourOfAKind(i))
				        	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        else
				        	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
			        }
			    }
			    // Highlight big bombs and super bombs.
			    else if (playType == CardPile.BIG_BOMB)
			    {
			        for (int i = 0; i < handSize; i++)
			        {
				        if (game.getPlayer(currentPlayer).getHand().isBigBomb(i))
				        	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        else if (game.getPlayer(currentPlayer).getHand().isSuperBomb(i))
				        	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				        else
				        	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
			        }
			    }
			    // Highlight super bombs only.
			    else if (playType == CardPile.SUPER_BOMB)
			    {
				    for (int i = 0; i < handSize; i++)
				    {
					    if (game.getPlayer(currentPlayer).getHand().isSuperBomb(i))
					    	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
					    else
					    	game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(false);
				    }
			    }
			}
			// Else if a new play is required highlight all of the cards in the players hand.
			else
			{
				for (int i = 0; i < handSize; i++)
				{
				    game.getPlayer(currentPlayer).getHand().getCard(i).setHighlighted(true);
				}
			}
		}
		
		/**
		 * Draw order sets layering: buttons, opponents, play name, current play and then the hand
		 * on top. Highlights are recomputed just before the hand is drawn so new highlights appear
		 * in the same frame.
		 */
		private void drawBoard(Canvas c)
		{
			// If its not an AI turn show options.
			if (player == PLAYER_HUMAN && game.getPlayer(currentPlayer).activePlayer() && currentState != STATE_ANIMATING)
				drawActions(c);
				
			// Draw all of the stuff above...
			drawOtherCards(c);
	
			// If cards exists in the current play then draw them.
			drawCurrentPlayName(c);
			drawCurrentPlay(c);
			
			// Highlights are recomputed only when flagged, not on every frame.
			if (checkForHighlight)
			{
				highlightCards();
				checkForHighlight = false;
			}
			
			// Draw the players hand... Cards......
			drawPlayerHand(c);
		}
		
		/**
		 * Alignment is set back to LEFT afterwards because other draws that use this shared paint
		 * expect it.
		 */
		private void drawCurrentPlayName(Canvas c)
		{		
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(Color.WHITE);
			
			c.drawText("Current play: "+CardPile.currentPlayType(), width/2,
					height-(height/4), paint);
			
			paint.setTextAlign(Paint.Align.LEFT);
		}
		
		/**
		 * fontOffset is a third of the font's ascent, added to row y values to line the text up
		 * with the symbols drawn centered on those rows.
		 */
		private void drawReady(Canvas c, int gameMode)
		{
			// text height for fixing text position
			int fontOffset = (int)((scorePaint.getFontMetrics().top*-1)/3);
			
			if (gameMode == Game.SINGLE_PLAYER)
			{
				scorePaint.setTextAlign(Paint.Align.CENTER);
				c.drawText("You are the spirit of...", width/2, height/5, scorePaint);
				
				// In single-player mode the human is shown as symbol 0 and the opponents as
				// symbols 1 to 3.
				c.drawBitmap(playerSymbols[0], (width/2) - playerSymbols[0].getWidth()/2, height/4, paint);
				c.drawText("(Earth)", width/2, (height/4)+playerSymbols[0].getHeight()+10, scorePaint);
				c.drawText("Your opponents : ", width/2, height-(height/3), scorePaint);
				c.drawBitmap(playerSymbols[1], width/4, height-(height/4), paint);
				c.drawText("(Fire)", (width/4)+playerSymbols[1].getWidth()/2, (height-height/4)+playerSymbols[1].getHeight()+10, scorePaint);
				c.drawBitmap(playerSymbols[2], (width/2)-playerSymbols[2].getWidth()/2, height-(height/4), paint);
				c.drawText("(Water)", width/2, (height-height/4)+playerSymbols[2].getHeight()+10, scorePaint);
				c.drawBitmap(playerSymbols[3], (width-width/4)-(playerSymbols[3].getWidth()), height-(height/4), paint);
				c.drawText("(Wind)", (width-width/4)-(playerSymbols[3].getWidth()/2), (height-height/4)+playerSymbols[3].getHeight()+10, scorePaint);
			}
			else if (gameMode == Game.FOUR_PLAYER)
			{
				scorePaint.setTextAlign(Paint.Align.RIGHT);
				for (int i = 0; i < game.getPlayers().length; i++)
				{
					// Rows fall at each fifth of the height; for example, height 800 puts players
					// at y 160, 320, 480 and 640, with names right-aligned to the center line and
					// symbols to its right.
					c.drawText(game.getPlayer(i).getName()+": ", width/2, (height/5)*(i+1)+fontOffset, scorePaint);
					c.drawBitmap(playerSymbols[i], (width/2)+(playerSymbols[i].getWidth()/2), ((height/5)*(i+1))-(playerSymbols[i].getHeight()/2), paint);
				}
				c.drawText("Tap to continue...", width-(width/4), height-(height/10), paint);
			}
		}
		
		/**
		 * Lays out one row per player at each fifth of the height with the symbol left of center
		 * and the score to its right, with the title at the top and a tap hint near the bottom
		 * right.
		 */
		private void drawRoundOver(Canvas c)
		{
			// text height for fixing text position
			int fontOffset = (int)((scorePaint.getFontMetrics().top*-1)/3);
			
			scorePaint.setTextAlign(Paint.Align.LEFT);
			for (int i = 0; i < game.getPlayers().length; i++)
			{
				c.drawBitmap(playerSymbols[i], (width/2)-playerSymbols[i].getWidth(), ((height/5)*(i+1))-(playerSymbols[i].getHeight()/2), paint);
				c.drawText(" :  "+game.getPlayer(i).getScore()+" points", width/2, (height/5)*(i+1)+fontOffset, scorePaint);
			}
			
			scorePaint.setTextAlign(Paint.Align.CENTER);
			c.drawText("Current Standings", width/2, scorePaint.getFontMetrics().top*-1, scorePaint);
			c.drawText("Tap to continue...", width-(width/4), height-(height/10), paint);
		}
		
		/**
		 * Shows up to three entries from the play history, each as a symbol with " played:" and
		 * the cards of that play in a row beneath it. textOffset shifts the text baseline so the
		 * text is vertically centered on the symbol.
		 */
		private void drawPlayHistory(Canvas c)
		{
			short index;
			short buffer = (short)(height*.02);
			short textOffset = (short)((playHistoryPaint.getFontMetrics().top*-1) -
					((playHistoryPaint.getFontMetrics().top*-1)+(playHistoryPaint.getFontMetrics().bottom))/2);
			int x = buffer;
			int y = 0;
			
			for (index = 0; index < game.getPile().getPlayHistorySize() && index < 3; index++)
			{
				// The player number is parsed from the history name after its first seven
				// characters, and one is subtracted to index playerSymbols.
				c.drawBitmap(playerSymbols[Integer.parseInt(game.getPile().getNameFromHistory(index).substring(7))-1], x, y, paint);
				c.drawText(" played:", playerSymbols[0].getWidth()+x, (playerSymbols[0].getHeight()/2)+y+textOffset, playHistoryPaint);
				y += playerSymbols[0].getHeight();
				
				for (int card = 0; card < game.getPile().getPlayFromHistory(index).size(); card++)
				{
					// The positions are written onto the card objects themselves, which is why the
					// current play's positions are saved before this screen and restored after it.
					game.getPile().getPlayFromHistory(index).get(card).setX(x);
					game.getPile().getPlayFromHistory(index).get(card).setY(y);
					
					c.drawBitmap(cards[game.getPile().getPlayFromHistory(index).get(card).getImageArrayIndex()].getCardImage(),
							game.getPile().getPlayFromHistory(index).get(card).getX(),
							game.getPile().getPlayFromHistory(index).get(card).getY(),
							playHistoryPaint);
					
					x += cardWidth;
				}
				
				x = 10;
				y += cardHeight + buffer;
			}
		}
		
		/**
		 * Copies the x and y of each card in the current play into new arrays sized to the play's
		 * length.
		 */
		private void backupCurrentPlayPosition()
		{
			System.out.println("backupCurrentPlayPosition()");
			int currentPlayLength = game.getPile().getCurrentPlayLength();
			currentPlayX = new int[currentPlayLength];
			currentPlayY = new int[currentPlayLength];
			
			for (int i = 0; i < currentPlayLength; i++)
			{
				currentPlayX[i] = game.getPile().getCurrentPlayCard(i).getX();
				currentPlayY[i] = game.getPile().getCurrentPlayCard(i).getY();
			}
		}
		
		/**
		 * Writes the saved positions back onto the current play's cards. It assumes the current
		 * play has at least as many cards as were saved.
		 */
		private void restoreCurrentPlayPosition()
		{
			System.out.println("restoreCurrentPlayPosition()");
			for (int i = 0; i < currentPlayX.length; i++)
			{
				game.getPile().getCurrentPlayCard(i).setX(currentPlayX[i]);
				game.getPile().getCurrentPlayCard(i).setY(currentPlayY[i]);
			}
		}
		
		/**
		 * Hand card positions are recomputed every frame from slotWidth. Single-player mode always
		 * shows the human's hand (player 0), while other modes show the current player's hand.
		 */
		private void drawPlayerHand(Canvas canvas)
		{
			int handSize;
			
			if (game.getMode() == Game.SINGLE_PLAYER)
			{
				handSize = game.getPlayer(0).getHandSize();
				// During an AI turn the human's cards are unhighlighted, so they draw faded
				// whenever a play is on the pile.
				if (!game.getPlayer(currentPlayer).isHuman())
				{
					for (int i = 0; i < game.getPlayer(0).getHandSize(); i++)
						game.getPlayer(0).getHand().getCard(i).setHighlighted(false);
				}
				
				for (int i = 0; i < handSize; i++)
			    	game.setPlayerCardPosition(0, i, slotWidth, height, cards[i].getHeight());
				
				for (int i = 0; i < handSize; i++)
				{
					// An unhighlighted card is drawn at alpha 125 only while a play is on the
					// pile. With the pile empty every card draws at full alpha.
					if (!game.getPlayer(0).getHand().getCard(i).isHighlighted() && game.currentPlayExist())
						paint.setAlpha(125);
					else
						paint.setAlpha(255);
					
					canvas.drawBitmap(
						cards[game.getPlayerCardIndex(0, i)].getCardImage(),
						game.getPlayerCardX(0, i),
						game.getPlayerCardY(0, i),
						paint);
				}
			}

			else
			{	
				handSize = game.getPlayerHandSize(currentPlayer);
				for (int i = 0; i < handSize; i++)
				    game.setPlayerCardPosition(currentPlayer, i, slotWidth, height, cards[i].getHeight());

				    // Fade out the cards that are not highlighted.
				for (int i = 0; i < handSize; i++)
				{
				    if (!game.getPlayer(currentPlayer).getHand().getCard(i).isHighlighted() && game.currentPlayExist())
				        paint.setAlpha(125);
				    else
				        paint.setAlpha(255);
				    
				    canvas.drawBitmap(
				            	cards[game.getPlayerCardIndex(currentPlayer, i)].getCardImage(),
				            	game.getPlayerCardX(currentPlayer, i),
				            	game.getPlayerCardY(currentPlayer, i),
				            	paint);
				}
			}
		}
		
		/**
		 * The pass slot shows either the pass or the clear image, depending on
		 * Game.passOrClearOption. Both use passButtonPoint and share passButtonPressed.
		 */
		private void drawActions(Canvas c)
		{
			// Draw the play button depending on whether it was pressed or not.
			if (!playButtonPressed)
				c.drawBitmap(playButtonUp, playButtonPoint.x, playButtonPoint.y, buttonPaint);
			else
				c.drawBitmap(playButtonDown, playButtonPoint.x, playButtonPoint.y, buttonPaint);
			
			// Draw the pass button depending on whether it was pressed or not.
			if (!passButtonPressed)
			{
				if (Game.passOrClearOption == Game.OPTION_PASS)
					c.drawBitmap(passButtonUp, passButtonPoint.x, passButtonPoint.y, buttonPaint);
				else
					c.drawBitmap(clearButtonUp, passButtonPoint.x, passButtonPoint.y, buttonPaint);
			}
			else
			{
				if (Game.passOrClearOption == Game.OPTION_PASS)
					c.drawBitmap(passButtonDown, passButtonPoint.x, passButtonPoint.y, buttonPaint);
				else
					c.drawBitmap(clearButtonDown, passButtonPoint.x, passButtonPoint.y, buttonPaint);
			}
		}
		
		/**
		 * Each tournament button shows its Down image while its pressed flag is set.
		 */
		private void drawTournamentOverActions(Canvas c)
		{
			if (!playAgainButtonPressed)
				c.drawBitmap(playAgainButtonUp, playAgainButtonPoint.x, playAgainButtonPoint.y, buttonPaint);
			else
				c.drawBitmap(playAgainButtonDown, playAgainButtonPoint.x, playAgainButtonPoint.y, buttonPaint);
			
			if (!mainMenuButtonPressed)
				c.drawBitmap(mainMenuButtonUp, mainMenuButtonPoint.x, mainMenuButtonPoint.y, buttonPaint);
			else
				c.drawBitmap(mainMenuButtonDown, mainMenuButtonPoint.x, mainMenuButtonPoint.y, buttonPaint);
			
			if (!exitButtonPressed)
				c.drawBitmap(exitButtonUp, exitButtonPoint.x, exitButtonPoint.y, buttonPaint);
			else
				c.drawBitmap(exitButtonDown, exitButtonPoint.x, exitButtonPoint.y, buttonPaint);
		}
	}

	//-------------------------------------------------------------------------------------------------
	// CUSTOMVIEW CLASS
	//-------------------------------------------------------------------------------------------------
	private SurfaceThread surfaceThread;
	/**
	 * Set by both constructors and read by the inner thread for resources, sound clips and card
	 * images.
	 */
	private Context applicationContext;

	public CustomView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		System.out.println("CustomView() 1");
		applicationContext = context;
	}

	public CustomView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		System.out.println("CustomView() 2");
		applicationContext = context;
	}

	/**
	 * Registers this view for surface callbacks and builds the thread, but does not start it;
	 * surfaceCreated does that.
	 */
	protected void createSurfaceThread(Game game)// loading a previous game
	{
		System.out.println("CustomView.createSurfaceThread(Game game)");
		System.out.println("game.getState() = "+game.getState());
		
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		
		surfaceThread = new SurfaceThread(holder, game);
	}
	
	protected void createSurfaceThread(int numberOfPlayers, int difficultySelection, int mode, boolean soundOn)
	{
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		
		System.out.println("createSurfaceThread(int numberOfPlayers, int difficulty, int mode, boolean soundOn)");
		surfaceThread = new SurfaceThread(holder, numberOfPlayers, difficultySelection, mode, soundOn);
	}
	
	protected SurfaceThread getThread()
	{
		return surfaceThread;
	}
	
	/**
	 * Only passes the call on; sizing reaches the thread through surfaceChanged.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Each size change rebuilds the scaled bitmaps and layout under the holder lock.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		surfaceThread.setSurfaceSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{	
		// A Thread cannot be restarted. After a destroy and re-create, a new thread is built
		// around the same Game and sound setting, which keeps the game in progress.
		if (surfaceThread.getState() == Thread.State.TERMINATED)
		{
			boolean soundOn = surfaceThread.soundOn;
			createSurfaceThread(surfaceThread.game);
			surfaceThread.soundOn = soundOn;
		}
		
		// running is set before start so the loop does not exit on its first check.
		surfaceThread.setRunning(true);
		surfaceThread.start();
	}

	/**
	 * Clears running and then joins the thread, retrying after an interrupt, so the method returns
	 * only once the loop has ended and no frame is being drawn.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		boolean retry = true;
		surfaceThread.setRunning(false);
		
		while (retry)
		{
			try
			{
				surfaceThread.join();
				retry = false;
			}
			catch (InterruptedException e)
			{
				
			}
		}
		
		System.out.println("surfaceDestroyed()");
	}
}
