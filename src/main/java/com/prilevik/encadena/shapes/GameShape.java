/*
 * A game piece drawn as a View from a prerendered bitmap that holds either an embossed letter for
 * its shape type or, while hidden, a plain rounded tile. move and rotate only record a start time,
 * duration and target. Each onDraw call then computes progress from the clock, moving the position
 * by linear interpolation and re-rendering the bitmap through a 3D camera matrix while rotating.
 * Hidden starts equal to upsideDown and is cleared during a rotation, which switches the bitmap
 * from tile to letter. When a move finishes inside onDraw, registered DropEvent listeners receive
 * this shape.
 */
package com.prilevik.encadena.shapes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import com.prilevik.encadena.constants.ColorConstants;
import com.prilevik.encadena.enums.TypeShape;
import com.prilevik.encadena.events.DropEvent;

import java.util.Enumeration;
import java.util.Vector;

@SuppressLint("ViewConstructor")
public class GameShape extends View {
	private ShapeDrawable mDrawable;
	private boolean animating = false;
	private boolean rotating = false;
	private boolean hidden = false;

	public Bitmap bufferBitmap;
	private Canvas bufferCanvas;
	public int width;
	public int height;
    public int currentX;
	public int currentY;
	public boolean upsideDown;
	private int border;

	/**
	 * Move state written by move and read by onDraw, which interpolates from source to target over
	 * the duration counted from timeAnimationStart.
	 */
	private long timeAnimationStart;
	private long timeAnimationDuration;
	private int sourceX;
	private int sourceY;
	private int targetX;
	private int targetY;

	/**
	 * Rotation state written by rotate; target angles are in degrees.
	 */
	private long timeRotatingStart;
	private long timeRotatingDuration;
	private int targetAngleX = 0;
	private int targetAngleY = 0;
	
	/**
	 * Null until the first listener is registered.
	 */
	protected Vector<DropEvent> _listeners;
	
	public GameShapeProperties gameShapeProperties = new GameShapeProperties();

	public GameShape(
	  Context context, 
	  int x, int y,
	  int width, int height,
	  TypeShape typeShape, 
	  int color, 			   
	  boolean upsideDown) {
		super(context);
		this.gameShapeProperties.typeShape = typeShape;
		this.gameShapeProperties.color = color;
		this.width = width;
		this.height = height;
		this.upsideDown = upsideDown;
		// A piece created upside down shows the tile until a rotation passes 90 degrees or ends.
		this.hidden = upsideDown;
		// Margin kept around the shape inside the buffer bitmap: width 100 gives a border of 5 and
		// a bitmap 110 pixels wide.
		this.border = (int) ( width * .05 );
		currentX = x;
		currentY = y;
		// Renders the unrotated bitmap so onDraw has something to draw before any rotation.
		redrawBufferBitmap(null);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		long timeNow, timeDelta;
		int newX = this.currentX;
		int newY = this.currentY;
		canvas.save();
		if (animating) {
			timeNow = System.currentTimeMillis();
			timeDelta = timeNow - timeAnimationStart;
		    // Example: source 0, target 200, duration 400 ms; after 100 ms perc is 0.25 and newX
		    // is 50.
		    if (timeDelta < timeAnimationDuration) {
		    	long despX = targetX - sourceX;
		    	long despY = targetY - sourceY;
		    	float perc = (float) timeDelta / (float) timeAnimationDuration;
		    	newX = sourceX + (int) (despX * perc);
		    	newY = sourceY + (int) (despY * perc);
		    } else {
		    	newX = targetX;
		    	newY = targetY;
		    	animating = false;
		    	// Clearing animating first makes this fire once per move, and only when a frame is
		    	// drawn after the duration has elapsed.
		    	this.fireDropEvent();
		    }
		    this.currentX = newX;
		    this.currentY = newY;
		}
		if (rotating) {
			timeNow = System.currentTimeMillis();
			timeDelta = timeNow - timeRotatingStart;
			if (timeDelta < timeRotatingDuration) {
				// A new bitmap is rendered for every frame of the rotation.
				Matrix m = getMatrixRotateCamera(timeDelta);
				redrawBufferBitmap(m);
			} else {
				// Cleared before the final render so the finished bitmap shows the letter even if
				// no frame reached 90 degrees.
				this.hidden = false;
				// finish with the bitmap at the target angle
				Matrix m = getMatrixRotateCamera(timeRotatingDuration);
				redrawBufferBitmap(m);
				rotating = false;
			}
			this.currentX = newX;
			this.currentY = newY;
		}
		// Offset by border so the width by height box lands at currentX, currentY with the margin
		// around it.
		canvas.drawBitmap(bufferBitmap, newX - border, newY - border, null);
		canvas.restore();
	}

	/**
	 * Progress is timeDelta as a fraction of timeRotatingDuration; only positive target angles
	 * rotate, and hidden is cleared once either angle reaches 90 degrees.
	 */
	private Matrix getMatrixRotateCamera(float timeDelta) {
		Camera camera = new Camera();
		Matrix m = new Matrix();
		camera.save();
		int newAngleY;
		int newAngleX;
		float perc = (float) timeDelta / (float) timeRotatingDuration;
		if(targetAngleX > 0){
			newAngleX = (int) (targetAngleX * perc);
			if (this.hidden && newAngleX >= 90)
				this.hidden = false;
		} else {
			newAngleX = 0;
		}
		camera.rotateX(newAngleX);
		if(targetAngleY > 0){
			newAngleY = (int) (targetAngleY * perc);
			if (this.hidden && newAngleY >= 90)
				this.hidden = false;
		} else {
			newAngleY = 0;
		}
		// The Y rotation starts at 180 degrees and decreases with progress: for targetAngleY 180
		// it passes 90 at half time and ends at 0, and with no Y target it stays at 180.
		camera.rotateY(180 - newAngleY);
		camera.getMatrix(m);
		camera.restore();
		// Moves the pivot to ((width + border) / 2, (height + border) / 2), so with width 100 and
		// border 5 the bitmap turns about x 52 instead of its corner.
		m.preTranslate(-((width + border) / 2), -((height + border) / 2));
		m.postTranslate((width + border) / 2, (height + border) / 2);
		return m;
	}
	
	/**
	 * Starts from the current position, which may be partway through an earlier move, and replaces
	 * its target; motion advances only as onDraw runs.
	 */
	public void move(int x, int y, long duration){
		this.sourceX = this.currentX;
		this.sourceY = this.currentY;
		this.animating = true;
		this.timeAnimationStart = System.currentTimeMillis();
		this.timeAnimationDuration = duration;
		this.targetX = x;
		this.targetY = y;
	}
	/**
	 * A non-positive angle leaves that axis at its start angle.
	 */
	public void rotate(int rotationX, int rotationY, long duration){
		this.rotating = true;
		this.timeRotatingStart = System.currentTimeMillis();
		this.timeRotatingDuration = duration;
		this.targetAngleX = rotationX;
		this.targetAngleY = rotationY;
	}
	
	public boolean isAnimating() {
		return this.animating;
	}

	public boolean isRotating() {
		return this.rotating;
	}
	
	public boolean isHidden() {
		return this.hidden;
	}
	
	/**
	 * Afterwards getBitmap returns null and onDraw has no bitmap to draw.
	 */
	public void recycle() {
		bufferCanvas = null;
		bufferBitmap.recycle();
		bufferBitmap = null;
	}

	public Bitmap getBitmap() {
		return bufferBitmap;
	}

	/**
	 * Allocates a new bitmap sized to the shape plus a border on each side and applies m before
	 * drawing, so everything drawn goes through the rotation.
	 */
	private void redrawBufferBitmap(Matrix m) {
		bufferBitmap = Bitmap.createBitmap(width + (border * 2), height + (border * 2), Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(bufferBitmap);
		if(m != null)
			bufferCanvas.concat(m);
		
		if (hidden) {
			Paint paint = new Paint();
			paint.setColor(ColorConstants.GHOST);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(height / 10);
			paint.setAntiAlias(true);
			paint.setMaskFilter(new EmbossMaskFilter(new float[] { 1.0f, 1.0f, 1.0f }, 0.4f, 10.0f, height / 10));
			RectF rect = new RectF();
			rect.set(border,
					 border,
					 width + border, 
					 height + border);
			// Tile fills the inner box inset by border, with corner radius 30% of height.
			bufferCanvas.drawRoundRect(rect, (float)(height*0.3), (float)(height*0.3), paint);
		} else {
			String shapeText;
			// Each listed shape type maps to one letter; any other type gets H.
			switch (gameShapeProperties.typeShape) {
				case CIRCLE:
					shapeText = "A";
					break;
				case SQUARE:
					shapeText = "B";
					break;
				case TRIANGLE:
					shapeText = "C";
					break;
				case CROSS:
					shapeText = "D";
					break;
				case VERTICAL_CROSS:
					shapeText = "E";
					break;
				case LEAF:
					shapeText = "F";
					break;
				case DIAMOND:
					shapeText = "G";
					break;
				default:
					shapeText = "H";
					break;
			}
			Paint paint = new Paint();
			paint.setColor(gameShapeProperties.color);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setAntiAlias(true);
			paint.setMaskFilter(new EmbossMaskFilter(new float[] { 1.0f, 1.0f, 1.0f }, 0.4f, 10.0f, width / 10));
			// Text is sized to fit the box less two borders on each axis, centred horizontally by
			// its measured bounds, with its baseline at height.
			float textSize = TextShapeUtils.getTextSize(width - (border * 2), height - (border * 2), shapeText, paint);
			paint.setTextSize(textSize);
			Rect bounds = new Rect();
			paint.getTextBounds(shapeText, 0, shapeText.length(), bounds);
			bufferCanvas.drawText(shapeText, (width - bounds.width()) / 2 + border, (height), paint);
		}
	}
	
	/**
	 * Base on the bottom edge, apex at the horizontal centre, width pixels above the base.
	 */
	private Path getEquilateralTriangle(){
		Path path = new Path();
		path.moveTo(0, height);
		path.lineTo(width, height);
		path.lineTo(width / 2, height - width);
		path.lineTo(0, height);
		return path;
	}
	
	/**
	 * X-shaped outline whose vertices lie on the quarter lines of the width by height box.
	 */
	private Path getCross(){
		Path path = new Path();
		path.moveTo(width / 4, 0);
		path.lineTo(width * 2 / 4, height / 4);
		path.lineTo(width * 3 / 4, 0);
		path.lineTo(width, height / 4);
		path.lineTo(width * 3 / 4, height * 2 / 4);
		path.lineTo(width, height * 3 / 4);
		path.lineTo(width * 3 / 4, height);
		path.lineTo(width * 2 / 4, height * 3 / 4);
		path.lineTo(width / 4, height);
		path.lineTo(0, height * 3 / 4);
		path.lineTo(width / 4, height * 2 / 4);
		path.lineTo(0, height / 4);
		return path;
	}

	/**
	 * Plus shape: a bar over the middle half of the width crossed by a bar over the middle half of
	 * the height.
	 */
	private Path getVCross(){
		Path path = new Path();
		path.moveTo(width / 4, 0);
		path.lineTo(width * 3 / 4, 0);
		path.lineTo(width * 3 / 4, height / 4);
		path.lineTo(width, height / 4);
		path.lineTo(width, height * 3 / 4);
		path.lineTo(width * 3 / 4, height * 3 / 4);
		path.lineTo(width * 3 / 4, height);
		path.lineTo(width * 1 / 4, height);
		path.lineTo(width * 1 / 4, height * 3 / 4);
		path.lineTo(0, height * 3 / 4);
		path.lineTo(0, height * 1 / 4);
		path.lineTo(width / 4, height / 4);
		path.lineTo(width / 4, 0);
		return path;
	}
	
	/**
	 * Two quarter arcs run from the bottom-left corner to the top-right corner and back, giving a
	 * pointed leaf.
	 */
	private Path getLeaf(){
		Path path = new Path();
		path.moveTo(0, height);
		path.arcTo(new RectF(0, 0, width * 2, height * 2), 180, 90);
		path.arcTo(new RectF(-width, -height, width, height), 0, 90);
		return path;
	}
	
	/**
	 * Rhombus through the midpoints of the four edges.
	 */
	private Path getDiamond(){
		Path path = new Path();
		path.moveTo(width / 2, 0);
		path.lineTo(width, height / 2);
		path.lineTo(width / 2, height);
		path.lineTo(0, height / 2);
		path.lineTo(width / 2, 0);
		return path;
	}

	/**
	 * Kept in registration order; a listener added twice is notified twice.
	 */
	public void addDropEventListener(DropEvent listener) {
        if(_listeners == null)
          _listeners = new Vector<DropEvent>();
        _listeners.addElement(listener);
    }
 
    /**
     * Each listener is called in registration order with this shape.
     */
    protected void fireDropEvent() {
        if (_listeners != null && !_listeners.isEmpty()) {
            Enumeration<DropEvent> listeners = _listeners.elements();
            while (listeners.hasMoreElements()) {  
            	DropEvent listener = listeners.nextElement();
                listener.Dropped(this);
            }
        }
    }	
}
