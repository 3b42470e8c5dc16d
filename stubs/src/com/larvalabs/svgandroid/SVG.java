/*
 * Only holds the Picture it is given.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;

/**
 * Stand-in for svg-android's SVG (svg-android is not served here): the Picture that SVGParser drew.
 */
public class SVG {
	private final Picture picture;

	SVG(Picture picture) {
		this.picture = picture;
	}

	public Picture getPicture() {
		return picture;
	}
}
