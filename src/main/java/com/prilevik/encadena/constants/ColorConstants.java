/*
 * Colours shared across the app, each fully opaque (alpha FF).
 */
package com.prilevik.encadena.constants;

public final class ColorConstants {
	public static final int GHOST = 0xFF9E9E9E;
	public static final int SCORE_BOARD = 0xFF1A237E;
	public static final int GREEN_LIGHT = 0xFF66DD44;
}
