/*
 * A fixed logo View: the constructor renders two embossed letters and an SVG picture once into a
 * bitmap, and onDraw only copies that bitmap to currentX, currentY. Emboss ambient, specular and
 * blur come from the caller. recycle frees the bitmap, after which getBitmap returns null.
 */
package com.prilevik.encadena.shapes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.prilevik.encadena.events.DropEvent;
import com.prilevik.encadena.utils.SvgUtils;

import java.util.Vector;

@SuppressLint("ViewConstructor")
public class LogoShape extends View {
	
	private Bitmap bufferBitmap;
	private Canvas bufferCanvas;
    public int currentX;
	public int currentY;
	public int lineWidth;
	
	protected Vector<DropEvent> _listeners;

	public GameShapeProperties gameShapeProperties;

	public LogoShape(
	  Context context, 
	  int x, int y,
	  int shapeHeight,
	  int lineWidth,
	  int blueColor,
	  int greenColor,
	  int redColor,
	  float ambient,
	  float specular,
	  float blurRadius) {
		super(context);
		// Size follows shapeHeight: shapeHeight 100 and lineWidth 10 give a 210 by 145 bitmap.
		int logoWidth = (int)(shapeHeight * 2.1);
		int logoHeight = (int)(shapeHeight * 1.5) - lineWidth / 2; 
		bufferBitmap = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(bufferBitmap);
		String letter;
		
		this.lineWidth = lineWidth;
		currentX = x;
		currentY = y;

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		paint.setMaskFilter(
			new EmbossMaskFilter(new float[] { 1.0f, 1.0f, 1.0f }, ambient, specular, blurRadius));
		letter = "A";
		// One text size, fitted to a square of 80% of shapeHeight, serves both letters, whose
		// baselines sit at shapeHeight.
		float textSize = TextShapeUtils.getTextSize((int)(shapeHeight * 0.8), (int)(shapeHeight * 0.8), letter, paint);
		paint.setTextSize(textSize);
		paint.setColor(blueColor);
		bufferCanvas.drawText(letter, (float)(lineWidth * 1.5), shapeHeight, paint);
		letter = "B";
		paint.setColor(redColor);
		// B starts at 1.15 times shapeHeight, to the right of A, which starts 1.5 line widths from
		// the left edge.
		bufferCanvas.drawText(letter, (float)(shapeHeight * 1.15), shapeHeight, paint);
		// Draw pointing finger icon
		Rect rect = new Rect((int)(logoWidth * 0.30),
						     (int)(shapeHeight * 0.30),
						     (int)(logoWidth * 0.80),
						     (int)(shapeHeight * 1.50));
		// greenColor is passed to SvgUtils, and drawPicture scales the picture into rect.
		bufferCanvas.drawPicture(SvgUtils.getSvgPicture(getContext(), "pointing_finger", greenColor), rect);
	}

	public Bitmap getBitmap() {
		return bufferBitmap;
	}
	
	public void recycle() {
		bufferCanvas = null;
		bufferBitmap.recycle();
		bufferBitmap = null;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(bufferBitmap, currentX, currentY, null);
	}
}
