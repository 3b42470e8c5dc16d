/*
 * Finds the largest paint text size at which a string fits a box, stepping the size up one unit at
 * a time. Each answer is cached per width, height and text, so the measuring loop runs once per
 * key. The two getters fit by different rules and set different stroke widths, so each keeps its
 * own list. Both leave the paint's stroke width set for the returned size, and a measurement also
 * leaves the paint's text size changed.
 */
package com.prilevik.encadena.shapes;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class TextShapeUtils {
	/**
	 * Caches of computed sizes, one for each getter, keyed by width, height and text.
	 * Entries are never removed.
	 */
	private static ArrayList<TextSize> sizes = new ArrayList<TextSize>();
	private static ArrayList<TextSize> sizesNew = new ArrayList<TextSize>();

	/**
	 * Because currentHeight copies currentWidth, the loop stops once the text's larger side
	 * reaches the smaller of width and height. Stepping back one gives the last size that stayed
	 * under it. Example: in a 100x40 box, if size 21 first gives a 40-pixel side, 20 is cached.
	 * With a non-positive width or height the loop never runs and the result is -1.
	 */
	public static float getTextSize(int width, int height, String text, Paint paint) {
		float size = 0;
		TextSize ts = findTextSize(sizes, width, height, text);
		int currentWidth;
		int currentHeight;
		if (ts != null) {
			size = ts.Size;

		} else {
			size = 0;
			Rect bounds = new Rect();
			currentWidth = 0;
			currentHeight = 0;
			// grow the text until its larger side reaches the box width or height
			while ((currentWidth < width) && (currentHeight < height)) {
				size = size + 1;
				paint.setTextSize(size);
				paint.setStrokeWidth(size / 10);
				paint.getTextBounds(text, 0, text.length(), bounds);
				currentWidth = Math.max(bounds.width(), bounds.height());
				currentHeight = currentWidth;
			}
			size = size - 1;
			ts = new TextSize(width, height, text, size);
			sizes.add(ts);
		}

		// This is set on cache hits as well, so the stroke always matches the returned size.
		paint.setStrokeWidth(size / 10);
		return size;
	}
	
	/**
	 * Unlike getTextSize, only the width bounds the fit; height is part of the cache key but not
	 * of the measurement.
	 */
	public static float getTextSizeNew(int width, int height, String text, Paint paint) {
		float size = 0;
		TextSize ts = findTextSize(sizesNew, width, height, text);
		int currentWidth;
		if (ts == null) {
			size = 0;
			Rect bounds = new Rect();
			currentWidth = 0;
			// grow the text until its larger side reaches the box width
			while ((currentWidth < width)) {
				size = size + 1;
				paint.setTextSize(size);
				paint.setStrokeWidth(size / 18);
				paint.getTextBounds(text, 0, text.length(), bounds);
				currentWidth = Math.max(bounds.width(), bounds.height());
			}
			size = size - 1;
			ts = new TextSize(width, height, text, size);
			sizesNew.add(ts);
		} else {
			size = ts.Size;
		}

		paint.setStrokeWidth(size / 18);
		return size;
	}

	/**
	 * Linear scan that returns the last matching entry, or null when none matches.
	 */
	private static TextSize findTextSize(ArrayList<TextSize> cache, int width, int height, String text) {
		TextSize textSize = null;
		for (TextSize ts : cache) {
			if ((ts.Width == width) && (ts.Height == height) && (ts.text.equals(text))) {
				textSize = ts;
			}
		}
		return textSize;
	}

	private static class TextSize {
		public int Width;
		public int Height;
		public String text;
		public float Size;

		public TextSize(int w, int h, String t, float s) {
			Width = w;
			Height = h;
			text = t;
			Size = s;
		}
	}
}
