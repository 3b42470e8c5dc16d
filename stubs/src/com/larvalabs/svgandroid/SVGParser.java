/*
 * Only the #rrggbb spelling of searchColor is replaced, by text substitution before parsing.
 */
package com.larvalabs.svgandroid;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Stand-in for svg-android's SVGParser (see SVG): hands the parsing and drawing on to androidsvg,
 * with each searchColor written in the file (as #rrggbb) drawn as replaceColor.
 */
public class SVGParser {
	public static SVG getSVGFromAsset(AssetManager assetManager, String path, int searchColor, int replaceColor)
			throws SVGParseException, IOException {
		String source;
		try (InputStream in = assetManager.open(path)) {
			source = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
		source = source.replaceAll("(?i)" + hex(searchColor), hex(replaceColor));
		try {
			return new SVG(com.caverock.androidsvg.SVG.getFromString(source).renderToPicture());
		} catch (com.caverock.androidsvg.SVGParseException e) {
			throw new SVGParseException(e);
		}
	}

	private static String hex(int color) {
		return String.format("#%06x", color & 0xFFFFFF);
	}
}
