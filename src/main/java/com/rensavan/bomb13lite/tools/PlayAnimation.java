/*
 * Moves the cards of the current play in straight lines from their start points to a centred row
 * over 2000 ms, then optionally holds for a delay before ending. One of the two setup methods must
 * run first to fill the start, finish and per-millisecond step arrays. Then start stamps the
 * clock, and each call to next places every card by elapsed time until a card reaches its target
 * row, when all of them snap to their finish points.
 */
package com.rensavan.bomb13lite.tools;

import android.graphics.Point;

import com.rensavan.bomb13lite.game.Game;

public class PlayAnimation {

	Game game;

	private Point[] startPoints;
	private Point[] finishPoints;

	private float[] incX;
	private float[] incY;
	private final long TOTAL_TIME = 2000;

	private long startTime, startDelayTime;
	private long currentTime;
	private long elapsedTime;

	private int x, y;
	/**
	 * Static, so every PlayAnimation instance reads and writes this same value.
	 */
	public static int state;
	private long endDelayTime;

	private final int TOP = 0;
	private final int BOTTOM = 1;
	private int location;

	private boolean running;

	private final int STATE_ANIMATING = 1;
	private final int STATE_DELAYING = 2;
	private final int STATE_END = 3;

	public PlayAnimation(Game game) {
		this(game, 0);
	}

	public PlayAnimation(Game game, long endDelayTime) {
		this.game = game;
		this.endDelayTime = endDelayTime;
		running = false;
	}
	
	Object lock = new Object();

	public boolean isRunning() {
		return running;
	}

	public void start() {
		running = true;
		state = STATE_ANIMATING;

		startTime = System.currentTimeMillis();
	}

	public void stop() {
		running = false;
	}
	
	private void delayAnimation() {
		if (endDelayTime > 0) {
			state = STATE_DELAYING;
			startDelayTime = System.currentTimeMillis();
		} else {
			state = STATE_END;
			stop();
		}
	}

	public synchronized void next() {

		synchronized (lock) {
			currentTime = System.currentTimeMillis();
			// Time is measured from start(), and each new position adds inc times that time to the
			// card's start point.
			elapsedTime = currentTime - startTime;

			// If we are animating, then we should animate the cards.
			if (state == STATE_ANIMATING) {
				for (int i = 0; i < startPoints.length; i++) {
					x = newX(i);
					y = newY(i);

					// Only y is tested: the bottom variant ends once y falls to the target and the
					// top variant once y rises to it, and the first card to get there ends the
					// motion; a card with no vertical distance ends it on the first frame.
					if ((location == BOTTOM && y <= finishPoints[i].y)
							|| (location == TOP && y >= finishPoints[i].y)) {
						delayAnimation();
						// Snapping removes the truncation and overshoot of the last step, e.g. a
						// computed y of 398 against a target of 400.
						setCardsToFinishPoints();
						return;
					}

					game.setPlayedCardPosition(i, x, y);
				}

			}
			// If we are delaying the end of the animation, check the delay time
			// to see if we
			// can kill the animation yet.
			else if (state == STATE_DELAYING) {
				// Measured from the moment the motion ended, not from start.
				elapsedTime = currentTime - startDelayTime;
				if (elapsedTime >= endDelayTime) {
					state = STATE_END;
					stop();
				}
			}
		}
	}

	/**
	 * Starts each card from its current played position; location BOTTOM selects the upward end
	 * test in next.
	 */
	public void setup(int middleX, int middleY, int cardWidth, int cardHeight,
			float scaleCardSize) {
		location = BOTTOM;

		startPoints = new Point[game.getCurrentPlaySize()];
		finishPoints = new Point[game.getCurrentPlaySize()];

		incX = new float[game.getCurrentPlaySize()];
		incY = new float[game.getCurrentPlaySize()];

		setupStartPoints();
		setupFinishPoints(middleX, middleY, cardWidth, cardHeight,
				scaleCardSize);
		setupIncX();
		setupIncY();
	}

	/**
	 * Places every card at cardPoint first, so all start stacked on one point; location TOP
	 * selects the other end test in next.
	 */
	public void setup(int middleX, int middleY, int cardWidth, int cardHeight,
			float scaleCardSize, Point cardPoint) {
		location = TOP;

		startPoints = new Point[game.getCurrentPlaySize()];
		finishPoints = new Point[game.getCurrentPlaySize()];

		incX = new float[game.getCurrentPlaySize()];
		incY = new float[game.getCurrentPlaySize()];

		setupStartPoints(cardPoint);
		setupFinishPoints(middleX, middleY, cardWidth, cardHeight,
				scaleCardSize);
		setupIncX();
		setupIncY();
	}

	private void setCardsToFinishPoints() {
		for (int i = 0; i < finishPoints.length; i++) {
			game.setPlayedCardPosition(i, finishPoints[i].x, finishPoints[i].y);
		}
	}

	private int newX(int i) {
		return startPoints[i].x + (int) (incX[i] * elapsedTime);
	}

	private int newY(int i) {
		return startPoints[i].y + (int) (incY[i] * elapsedTime);
	}

	private void setupStartPoints(Point cardPoint) {
		for (int i = 0; i < startPoints.length; i++) {
			startPoints[i] = new Point();
			startPoints[i].set(cardPoint.x, cardPoint.y);
			game.setPlayedCardPosition(i, cardPoint.x, cardPoint.y);
		}
	}

	private void setupStartPoints() {
		for (int i = 0; i < startPoints.length; i++) {
			startPoints[i] = new Point();
			startPoints[i]
					.set(game.getPlayedCardX(i), game.getPlayedCardY(i));
		}
	}

	private void setupFinishPoints(int middleX, int middleY, int cardWidth,
			int cardHeight, float scaleCardSize) {

		// cardWidth / 2 is computed before the multiply: width 100, 3 cards and middleX 500 give
		// 500 - 150 = 350, and each later card sits scaleCardSize further right.
		int firstCardX = middleX - (cardWidth / 2)
				* finishPoints.length;
		int cardPositionY = middleY - cardHeight / 2;

		for (int i = 0; i < finishPoints.length; i++) {
			finishPoints[i] = new Point();

			finishPoints[i].set((int) (firstCardX + i * scaleCardSize),
					cardPositionY);
		}
	}

	/**
	 * Pixels per ms: a start x of 100 and a finish x of 500 give 400 / 2000 = 0.2, so after 1000
	 * ms newX returns 300.
	 */
	private void setupIncX() {
		for (int i = 0; i < startPoints.length; i++) {
			int deltaX = finishPoints[i].x - startPoints[i].x;
			incX[i] = (float) deltaX / TOTAL_TIME;
		}
	}

	private void setupIncY() {
		for (int i = 0; i < startPoints.length; i++) {
			int deltaY = finishPoints[i].y - startPoints[i].y;
			incY[i] = (float) deltaY / TOTAL_TIME;
		}
	}
}
