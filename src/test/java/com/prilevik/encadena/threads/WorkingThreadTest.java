/*
 * Runs WorkingThread against a BitmapSurfaceHolder and a counting Workable: each frame must draw
 * on the canvas just locked and post it, and setRunning(false) must end the thread.
 */
package com.prilevik.encadena.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilevik.encadena.host.BitmapSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkingThreadTest {
	@Test
	public void eachFrameDrawsOnTheLockedCanvasAndPostsItUntilStopped() throws Exception {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(10, 10);
		int[] frames = new int[2];
		WorkingThread thread = new WorkingThread(holder, canvas -> {
			frames[0]++;
			// Compares with the holder's latest lock, so a draw on any other canvas is not
			// counted.
			if (canvas == holder.locked)
				frames[1]++;
		});
		thread.setRunning(true);
		thread.start();
		// Waits up to 2 s (100 × 20 ms) for five frames to be posted.
		for (int wait = 0; holder.posted < 5 && wait < 100; wait++)
			Thread.sleep(20);
		thread.setRunning(false);
		thread.join(1000);
		assertFalse(thread.isAlive());
		assertTrue(frames[0] >= 5);
		assertEquals(frames[0], frames[1]);
		// Frames drawn equal frames posted, so no frame is drawn without being unlocked and
		// posted.
		assertEquals(frames[0], holder.posted);
	}
}
