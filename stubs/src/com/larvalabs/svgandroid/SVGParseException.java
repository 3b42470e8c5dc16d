/*
 * Wraps only a cause.
 */
package com.larvalabs.svgandroid;

/**
 * Stand-in for svg-android's SVGParseException (see SVG): an SVG that could not be read.
 */
public class SVGParseException extends Exception {
	public SVGParseException(Throwable cause) {
		super(cause);
	}
}
