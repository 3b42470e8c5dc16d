/*
 * Shape kinds; GameView lays out one tile per kind, in ordinal order.
 */
package com.prilevik.encadena.enums;

public enum TypeShape {
	CIRCLE, SQUARE, TRIANGLE, CROSS, VERTICAL_CROSS, LEAF, DIAMOND
}
