/*
 * surfaceChanged builds everything once and starts the drawing thread, which calls onDraw for each
 * frame; surfaceDestroyed stops and joins that thread before it recycles any bitmap. The shapes
 * advance their slides and turns by elapsed time inside their own onDraw, so the view only places
 * them and starts each move. tiles is package-visible so that GameViewTest can inspect it.
 */
package com.prilevik.encadena.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prilevik.encadena.constants.ColorConstants;
import com.prilevik.encadena.enums.TypeShape;
import com.prilevik.encadena.interfaces.Workable;
import com.prilevik.encadena.shapes.GameShape;
import com.prilevik.encadena.shapes.LogoShape;
import com.prilevik.encadena.shapes.ModeShape;
import com.prilevik.encadena.shapes.ScoreBoard;
import com.prilevik.encadena.threads.WorkingThread;
import com.prilevik.encadena.utils.ShapesFactory;

import java.util.ArrayList;

/**
 * The game screen. Once its surface has a size it builds the logo, a mode row, the score board and
 * one tile per shape type, then draws them from a WorkingThread. The tiles start upside down
 * below the screen, slide into a row and turn face up when they arrive.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Workable {
	/**
	 * One colour per TypeShape, indexed by ordinal, so it needs at least as many entries as the
	 * enum has (7).
	 */
	private static final int[] TILE_COLORS = {
		Color.RED, Color.BLUE, 0xFF2E7D32, Color.MAGENTA, 0xFF00838F, 0xFFF9A825, 0xFFEF6C00 };

	private WorkingThread thread;
	private LogoShape logo;
	private ModeShape mode;
	private ScoreBoard scoreBoard;
	final ArrayList<GameShape> tiles = new ArrayList<GameShape>();

	public GameView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The surface can change size more than once; the thread doubles as a built-once flag, so
		// later calls keep the first layout. surfaceDestroyed nulls it, so the next surfaceChanged
		// rebuilds everything.
		if (thread != null)
			return;
		Context context = getContext();
		// On a 480-wide screen the margin is 24, and the logo sits at x 120, y 24, with shape
		// height 120 and line width 9.
		int margin = width / 20;
		logo = new LogoShape(context, width / 4, margin, width / 4, width / 50,
				Color.BLUE, ColorConstants.GREEN_LIGHT, Color.RED, 0.4f, 10f, 3f);
		// LogoAndModeTest shows row 2 on 400 × 800 with these fractions giving x 20, y 120 and a
		// 360 × 80 bitmap; a negative row would put the button at the origin.
		mode = new ShapesFactory().getMode("Classic", 0xFF3949AB, 3, "10 levels", "5:00",
				width, height, 0.05f, 0.1f, context);
		// Everything below is laid out from the mode button's bottom edge.
		int rowsBottom = mode.currentY + mode.getBitmap().getHeight();
		// In ScoreBoardTest's argument order this is hits goal 10, game total 600 and countdown
		// 5000 ms, with remaining-time counting off, so TimeCompleted is not fired at the total.
		scoreBoard = new ScoreBoard(context, margin, rowsBottom + margin, width - 2 * margin, height / 8,
				0, 10, 600, 600, 5000, false, false, false);
		// Seven kinds share the width inside the margins: (480 − 48) / 7 = 61 by integer division,
		// and each tile is 9/10 of that, 54, which leaves a gap between tiles.
		int tileSize = (width - 2 * margin) / TypeShape.values().length;
		// This is the board's top (rowsBottom + margin) plus its height plus one more margin, so
		// the tile row starts one margin below the board.
		int tilesY = scoreBoard.height + rowsBottom + 2 * margin;
		for (TypeShape type : TypeShape.values()) {
			// A start y equal to the screen height puts every tile just below the visible area;
			// true starts it upside down, so it is hidden until turned.
			GameShape tile = new GameShape(context, margin + tileSize * type.ordinal(), height,
					tileSize * 9 / 10, tileSize * 9 / 10, type, TILE_COLORS[type.ordinal()], true);
			// Once the slide ends the tile turns half a turn in 500 ms; GameShapeTest shows that
			// an upside-down tile shows its face once past 90 degrees.
			tile.addDropEventListener(shape -> shape.rotate(0, 180, 500));
			// The duration grows by 100 ms per ordinal, from 800 to 1400 ms, so the tiles arrive
			// one after another from left to right.
			tile.move(tile.currentX, tilesY, 800 + 100 * type.ordinal());
			tiles.add(tile);
		}
		scoreBoard.start();
		// The thread is created last, so its first frame finds every shape already built.
		thread = new WorkingThread(holder, this);
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// setRunning(false) only asks the loop to end; join waits for it, so the recycling below
		// does not run while a frame is being drawn.
		thread.setRunning(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set for callers; the cleanup below still runs.
			Thread.currentThread().interrupt();
		}
		thread = null;
		logo.recycle();
		mode.recycle();
		scoreBoard.recycle();
		for (GameShape tile : tiles)
			tile.recycle();
		// Emptying the list lets the next surfaceChanged add fresh tiles rather than keep recycled
		// ones.
		tiles.clear();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Each frame repaints the background first, and the shapes are drawn in this order, so the
		// tiles end up on top.
		canvas.drawColor(0xFFECEFF1);
		logo.onDraw(canvas);
		mode.onDraw(canvas);
		scoreBoard.onDraw(canvas);
		for (GameShape tile : tiles)
			tile.onDraw(canvas);
	}
}
