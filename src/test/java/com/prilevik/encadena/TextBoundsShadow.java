/*
 * A Robolectric shadow that tests turn on through @Config: every Paint.getTextBounds call in those
 * tests returns this synthetic box, which both the text-fitting code and TextShapeUtilsTest
 * measure.
 */
package com.prilevik.encadena;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Stands in for the host's font metrics, which LEGACY graphics leaves out: each character is 0.6
 * of the text size wide and the text size high.
 */
@Implements(Paint.class)
public class TextBoundsShadow extends ShadowPaint {
	@Implementation
	protected void getTextBounds(String text, int start, int end, Rect bounds) {
		// The top is negative, above the baseline, as on Android; for size 10 and "AB" the bounds
		// are 0, −10, 12, 0.
		bounds.set(0, -(int) getTextSize(), (int) (getTextSize() * 0.6f * (end - start)), 0);
	}
}
