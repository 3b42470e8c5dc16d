/*
 * Runs a render loop on its own thread: while the running flag is set, it locks the surface's
 * canvas, has the Workable draw into it and posts it. Frames are paced to roughly 60 per second,
 * and setRunning(false) ends the loop after the current frame.
 */
package com.prilevik.encadena.threads;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.prilevik.encadena.interfaces.Workable;

public class WorkingThread extends Thread {
	private volatile boolean run = false;
	private SurfaceHolder surfaceHolder;
	private Workable workable;
	long timePrev = 0;
	long timeNow, timeDelta;
	long timePrevFrame = 0;

	public WorkingThread(SurfaceHolder surfaceHolder, Workable workable) {

		this.surfaceHolder = surfaceHolder;
		this.workable = workable;

	}

	public void setRunning(boolean running) {

		run = running;

	}

	public SurfaceHolder getSurfaceHolder() {

		return surfaceHolder;

	}

	@SuppressLint("WrongCall")
	@Override
	public void run() {
		Canvas canvas;

		while (run) {
			canvas = null;
			timeNow = System.currentTimeMillis();

			timeDelta = timeNow - timePrevFrame;

			// cap the frame rate at about 60 frames per second
			if (timeDelta < 1000 / 60) {

				try {
					// 1000 / 60 is 16 in integer math, so a frame that starts 10 ms after the
					// previous one sleeps 6 ms.
					Thread.sleep(1000 / 60 - timeDelta);
				} catch (InterruptedException e) {

				}

			}

			timePrevFrame = System.currentTimeMillis();

			try {

				canvas = surfaceHolder.lockCanvas(null);

				// Drawing holds the holder's lock, so other code synchronizing on the same holder
				// cannot run during the draw. The finally block posts the canvas even if onDraw
				// throws.
				synchronized (surfaceHolder) {
					if (workable != null)
						if (canvas != null)
							workable.onDraw(canvas);
				}
			} finally {

				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);

				}

			}

		}

	}
}
