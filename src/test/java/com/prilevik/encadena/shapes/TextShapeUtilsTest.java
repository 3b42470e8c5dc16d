/*
 * Checks the two text-fitting searches against TextBoundsShadow's box, in which "AB" at size s
 * measures int(1.2 s) wide and int(s) high.
 */
package com.prilevik.encadena.shapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;

import com.prilevik.encadena.TextBoundsShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextBoundsShadow.class)
public class TextShapeUtilsTest {
	/**
	 * The larger side of the text's box at the given size.
	 */
	private static int largerSide(String text, float size) {
		Paint paint = new Paint();
		paint.setTextSize(size);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		return Math.max(bounds.width(), bounds.height());
	}

	@Test
	public void textSizeIsTheLargestThatFitsTheBoxAndIsCached() {
		// The size sits just where the larger side reaches 50: int(1.2 s) < 50 but int(1.2 (s +
		// 1)) ≥ 50, as with 41 (49) against 42 (50).
		float size = TextShapeUtils.getTextSize(100, 50, "AB", new Paint());
		assertTrue(largerSide("AB", size) < 50);
		assertTrue(largerSide("AB", size + 1) >= 50);
		// Asked again with the same box and text, it returns the same size.
		assertEquals(size, TextShapeUtils.getTextSize(100, 50, "AB", new Paint()), 0);
	}

	@Test
	public void newTextSizeFitsTheWidthOnly() {
		// The box height 10 is far below the text's height at the found size, so only the width
		// 100 bounds it: int(1.2 s) stays under 100, near s = 83.
		float size = TextShapeUtils.getTextSizeNew(100, 10, "CD", new Paint());
		assertTrue(largerSide("CD", size) < 100);
		assertTrue(largerSide("CD", size + 1) >= 100);
	}
}
