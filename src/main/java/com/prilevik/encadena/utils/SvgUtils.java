/*
 * Loads SVG assets as Pictures with black recolored, and keeps each result for the life of the
 * process keyed by file name and color. Repeated requests for the same pair reuse one Picture,
 * found by a linear scan of the cache. A nested task can fill the cache ahead of time for a fixed
 * list of files and colors.
 */
package com.prilevik.encadena.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Picture;
import android.os.AsyncTask;

import com.prilevik.encadena.constants.ColorConstants;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGParser;

import java.io.IOException;
import java.util.ArrayList;

public class SvgUtils {

	private static ArrayList<SvgShape> shapes = new ArrayList<SvgShape>();
	private static Context context;

	public static Picture getSvgPicture(Context ctx, String file, int color) {
		Picture pic = null;
		SvgShape ss = findSvgShape(file, color);
		if (ss != null) {
			pic = ss.shapePicture;

		} else {

			AssetManager assetManager = ctx.getAssets();

			SVG svg;
			try {
				// black in the SVG is replaced with the requested color
				svg = SVGParser.getSVGFromAsset(assetManager, "svg/" + file
						+ ".svg", 0xFF000000, color);

				pic = svg.getPicture();
			} catch (SVGParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The entry is added even when parsing or reading failed, so a failed file and color
			// pair keeps returning null without another attempt.
			shapes.add(new SvgShape(color, file, pic));

		}

		return pic;
	}

	/**
	 * Returns the last matching entry, or null when none matches.
	 */
	private static SvgShape findSvgShape(String file, int color) {
		SvgShape shape = null;
		for (SvgShape ss : shapes) {
			if ((ss.Color == color) && (ss.file.equals(file))) {
				shape = ss;
			}
		}
		return shape;
	}
	
	private static class SvgShape {
		public int Color;
		public String file;
		public Picture shapePicture;

		public SvgShape(int c, String f, Picture p) {
			Color = c;
			file = f;
			shapePicture = p;
		}
	}
	
	/**
	 * Fills the cache in the background by calling getSvgPicture for every file and color pair,
	 * using the static context field.
	 */
	private class SvgLoaderTask extends AsyncTask<String, Void, Object> {

		@Override
		protected Integer doInBackground(String... params) {

			int[] colors = {ColorConstants.GREEN_LIGHT};
			String[] files = {"pointing_finger"};

			for (String file : files) {
				for (int color : colors) {
					SvgUtils.getSvgPicture(context, file, color);
				}
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}

	}

}
