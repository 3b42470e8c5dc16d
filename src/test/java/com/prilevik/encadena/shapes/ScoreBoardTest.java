/*
 * Drives ScoreBoard with real sleeps and counts its three events in one shared array: timeouts,
 * time completed and level completed. board() wires all three listeners and starts the clock, so
 * every board made in a test adds to the same counts.
 */
package com.prilevik.encadena.shapes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
	private final int[] events = new int[3];

	/**
	 * Fills ScoreBoard's arguments as: position 0, 0, size 300 × 100, 0, hitsGoal, 600, gameTotal,
	 * countDown, false, remainingTimeCount, false.
	 */
	private ScoreBoard board(int hitsGoal, int gameTotal, int countDown, boolean remainingTimeCount) {
		ScoreBoard board = new ScoreBoard(RuntimeEnvironment.getApplication(), 0, 0, 300, 100,
				0, hitsGoal, 600, gameTotal, countDown, false, remainingTimeCount, false);
		board.addTimeOutEventListener(() -> events[0]++);
		board.addTimeCompletedEventListener(() -> events[1]++);
		board.addLevelCompletedEventListener(() -> events[2]++);
		board.start();
		return board;
	}

	@Test
	public void hitsCountAndReachingTheGoalCompletesTheLevel() {
		ScoreBoard board = board(2, 0, 5000, false);
		board.hitShape();
		assertEquals(0, events[2]);
		// With goal 2 the second hit completes the level; the count is read after a draw.
		board.hitShape();
		board.onDraw(canvas);
		assertEquals(2, board.getHits());
		assertEquals(1, events[2]);

		// A goal of 0 never completes: the count stays at 1, from the first board.
		board(0, 0, 5000, false).hitShape();
		assertEquals(1, events[2]);
	}

	@Test
	public void timeOutWhenTheCountdownRunsOutAndAHitRefillsIt() throws Exception {
		// Countdown of 200 ms: the hit at about 140 ms refills it, so 140 ms later there is no
		// timeout yet, and 260 ms after the hit it has run out.
		ScoreBoard board = board(0, 0, 200, false);
		Thread.sleep(140);
		board.hitShape();
		Thread.sleep(140);
		board.onDraw(canvas);
		assertEquals(0, events[0]);
		Thread.sleep(120);
		board.onDraw(canvas);
		assertEquals(1, events[0]);
	}

	@Test
	public void timeCompletedAtTheGameTotalOnlyWhenCountingRemainingTime() throws Exception {
		// A game total of 1 is reached within 150 ms; only the board counting remaining time
		// reports it, and nothing fires before time passes.
		ScoreBoard remaining = board(0, 1, 5000, true);
		ScoreBoard elapsed = board(0, 1, 5000, false);
		remaining.onDraw(canvas);
		assertEquals(0, events[1]);
		Thread.sleep(150);
		elapsed.onDraw(canvas);
		assertEquals(0, events[1]);
		remaining.onDraw(canvas);
		assertEquals(1, events[1]);
	}

	@Test
	public void pauseAndResumeHoldTheCountdown() throws Exception {
		ScoreBoard board = board(0, 0, 150, false);
		// Paused through the whole 150 ms countdown, the board neither times out nor counts time:
		// right after resume getTimeUnits is still 0.
		board.pause();
		Thread.sleep(200);
		board.onDraw(canvas);
		board.resume();
		board.onDraw(canvas);
		assertEquals(0, events[0]);
		assertEquals(0, board.getTimeUnits());
	}
}
