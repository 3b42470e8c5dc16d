/*
 * Checks GameShape's timed animations by sleeping real time between onDraw calls, since a move or
 * turn only advances when drawn. Every tile is a 40 × 40 red LEAF at the origin, drawn on a plain
 * bitmap canvas.
 */
package com.prilevik.encadena.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.prilevik.encadena.TextBoundsShadow;
import com.prilevik.encadena.enums.TypeShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextBoundsShadow.class)
public class GameShapeTest {
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

	private GameShape tile(boolean upsideDown) {
		return new GameShape(RuntimeEnvironment.getApplication(), 0, 0, 40, 40, TypeShape.LEAF, Color.RED, upsideDown);
	}

	@Test
	public void moveReachesItsTargetAndFiresDroppedOnce() throws Exception {
		GameShape tile = tile(false);
		ArrayList<Boolean> animatingWhenDropped = new ArrayList<Boolean>();
		tile.addDropEventListener(shape -> animatingWhenDropped.add(shape.isAnimating()));
		// A 200 ms slide to (100, 60); the first draw straight after shows it under way and short
		// of x 100.
		tile.move(100, 60, 200);
		tile.onDraw(canvas);
		assertTrue(tile.isAnimating());
		assertTrue(tile.currentX < 100);
		// The sleep passes the end; two draws after it must still leave exactly one Dropped event.
		Thread.sleep(250);
		tile.onDraw(canvas);
		tile.onDraw(canvas);
		assertEquals(100, tile.currentX);
		assertEquals(60, tile.currentY);
		assertEquals(1, animatingWhenDropped.size());
		// The listener sees isAnimating false, so the move is over before Dropped runs; GameView
		// starts its turn inside that listener.
		assertFalse(animatingWhenDropped.get(0));
	}

	@Test
	public void upsideDownTileShowsItsFacePast90DegreesAndAtTheEnd() throws Exception {
		GameShape tile = tile(true);
		assertTrue(tile.isHidden());
		// At 600 ms of a 1000 ms half turn, past 90 degrees, the face shows while the tile is
		// still turning.
		tile.rotate(0, 180, 1000);
		Thread.sleep(600);
		tile.onDraw(canvas);
		assertTrue(tile.isRotating());
		assertFalse(tile.isHidden());

		tile = tile(true);
		// A 60-degree turn never passes 90: at 200 ms of 300 it is still hidden, yet once the time
		// is over the tile is face up all the same.
		tile.rotate(0, 60, 300);
		Thread.sleep(200);
		tile.onDraw(canvas);
		assertTrue(tile.isHidden());
		Thread.sleep(150);
		tile.onDraw(canvas);
		assertFalse(tile.isRotating());
		assertFalse(tile.isHidden());
	}
}
