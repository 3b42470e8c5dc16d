/*
 * Starts MainActivity under Robolectric and hands its GameView a bitmap-backed 480 × 800 surface.
 * It then waits until every tile has slid into one row and turned face up, and checks that frames
 * kept being posted, that the screen bitmap contains a tile's drawing, and that destroying the
 * surface empties the tile list.
 */
package com.prilevik.encadena.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.prilevik.encadena.MainActivity;
import com.prilevik.encadena.TextBoundsShadow;
import com.prilevik.encadena.enums.TypeShape;
import com.prilevik.encadena.host.BitmapSurfaceHolder;
import com.prilevik.encadena.shapes.GameShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextBoundsShadow.class)
public class GameViewTest {
	@Test
	public void startShowsTheScreenAndItsTilesEndFaceUpInTheirRow() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameView screen = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		BitmapSurfaceHolder surface = new BitmapSurfaceHolder(480, 800);
		// Robolectric's fake holder keeps the callbacks GameView registered in its constructor;
		// calling surfaceChanged on them directly starts the layout and the thread.
		for (SurfaceHolder.Callback callback : shadowOf(screen).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceChanged(surface, PixelFormat.RGBA_8888, 480, 800);
		assertEquals(TypeShape.values().length, screen.tiles.size());
		// Polls for up to 5 s (100 × 50 ms).
		for (int wait = 0; wait < 100 && faceUp(screen) < screen.tiles.size(); wait++)
			Thread.sleep(50);
		// Posting must go on after the tiles settle: the count taken here must grow during the
		// next 100 ms.
		int posted = surface.posted;
		Thread.sleep(100);
		assertEquals(TypeShape.values().length, faceUp(screen));
		// Robolectric's shadow bitmap keeps a text description of what was drawn into it; the
		// tile's description must appear in the screen bitmap's.
		String tile = shadowOf(screen.tiles.get(0).getBitmap()).getDescription();
		screen.surfaceDestroyed(surface);

		assertTrue(surface.posted > posted);
		assertTrue(shadowOf(surface.bitmap).getDescription().contains(tile));
		assertTrue(screen.tiles.isEmpty());
	}

	private static int faceUp(GameView screen) {
		int faceUp = 0;
		int row = screen.tiles.get(0).currentY;
		for (GameShape tile : screen.tiles)
			if (!tile.isAnimating() && !tile.isRotating() && !tile.isHidden() && tile.currentY == row && row < 800)
				faceUp++;
		return faceUp;
	}
}
