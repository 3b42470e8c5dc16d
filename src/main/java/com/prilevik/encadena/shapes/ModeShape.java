/*
 * Renders a mode button once, into an ARGB bitmap the size of the button, so each later frame
 * costs one bitmap copy at currentX and currentY. Those two fields are public and are read at
 * every draw, so moving the button only means changing them. recycle frees the bitmap and nulls
 * the field, so it must come after the last onDraw and getBitmap.
 */
package com.prilevik.encadena.shapes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A game-mode button, composed once at construction: a rounded block in its colour with its text
 * and, under it, its levels and total time. onDraw only copies that bitmap.
 */
@SuppressLint("ViewConstructor")
public class ModeShape extends View {
	private Bitmap bufferBitmap;
	public int currentX;
	public int currentY;

	/**
	 * cornerRadius rounds the block's corners; borderWidth draws a white outline of that width, none
	 * for 0.
	 */
	public ModeShape(
	  Context context,
	  int x, int y,
	  int cornerRadius,
	  int width, int height,
	  String text,
	  int borderWidth,
	  int color,
	  String levels,
	  String totalTime) {
		super(context);
		currentX = x;
		currentY = y;
		bufferBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas bufferCanvas = new Canvas(bufferBitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		// The rect is inset by borderWidth on every side, so the white stroke, centred on its
		// edge, keeps its outer half inside the bitmap; for width 360 and border 3 the rect spans
		// 3 to 357.
		RectF rect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
		bufferCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		if (borderWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(borderWidth);
			paint.setColor(Color.WHITE);
			bufferCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		}

		// The text fills the upper half of the block, inside the rounded corners; the levels and
		// total time share the lower half at half that size.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		// getTextSizeNew fits the text to the width between the corners only (TextShapeUtilsTest
		// shows it ignores the height), so the cap of 0.45 × height keeps a short label within the
		// upper half; for height 80 the cap is 36.
		float textSize = Math.min(
			TextShapeUtils.getTextSizeNew(width - 2 * cornerRadius, height / 2, text, paint), height * 0.45f);
		paint.setTextSize(textSize);
		// The baseline sits at mid-height, so the text stands in the upper half, starting at x =
		// cornerRadius, clear of the left corner.
		bufferCanvas.drawText(text, cornerRadius, height * 0.5f, paint);
		paint.setTextSize(textSize / 2);
		// At half the size, the second line's baseline sits at 0.85 of the height, inside the
		// lower half.
		bufferCanvas.drawText(levels + "   " + totalTime, cornerRadius, height * 0.85f, paint);
	}

	public Bitmap getBitmap() {
		return bufferBitmap;
	}

	public void recycle() {
		bufferBitmap.recycle();
		bufferBitmap = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(bufferBitmap, currentX, currentY, null);
	}
}
