/*
 * Posting draws nothing on a display, unlike a device surface: it only counts canvases from the
 * latest lock.
 */
package com.prilevik.encadena.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the device's surface under Robolectric, whose holder gives no canvas: every locked canvas
 * draws into one bitmap, and the frames posted are counted.
 */
public class BitmapSurfaceHolder extends ShadowSurfaceView.FakeSurfaceHolder {
	public final Bitmap bitmap;
	public volatile Canvas locked;
	public volatile int posted;

	public BitmapSurfaceHolder(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return locked = new Canvas(bitmap);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		if (canvas == locked)
			posted++;
	}
}
