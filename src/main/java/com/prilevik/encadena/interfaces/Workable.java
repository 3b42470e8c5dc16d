/*
 * The one method a drawing loop calls with each frame's canvas; GameView implements it.
 */
package com.prilevik.encadena.interfaces;

import android.graphics.Canvas;

/**
 * Drawn by WorkingThread on every frame.
 */
public interface Workable {
	void onDraw(Canvas canvas);
}
