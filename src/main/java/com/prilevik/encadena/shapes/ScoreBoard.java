/*
 * Time is read from System.currentTimeMillis on each onDraw call rather than by a timer, so the
 * clock, the countdown bar and the time-out and time-completed events advance only while the view
 * is drawn. Two bitmaps are layered: a countdown bar rebuilt every frame and a text layer rebuilt
 * only when hits or the unit count change. hitShape refills the bar by resetting timeLastHit, and
 * start begins both clocks. pause must come before resume, because resume shifts the stored times
 * by the length of the pause.
 */
package com.prilevik.encadena.shapes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;

import com.prilevik.encadena.constants.ColorConstants;
import com.prilevik.encadena.events.LevelCompletedEvent;
import com.prilevik.encadena.events.TimeCompletedEvent;
import com.prilevik.encadena.events.TimeOutEvent;
import com.prilevik.encadena.utils.Formater;
import com.prilevik.tocaletras.R;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Shows hits and elapsed or remaining time over a countdown bar that refills on each hit. Fires
 * time-out when the bar empties, time-completed when the game total is reached and
 * level-completed when the hits goal is reached.
 */
@SuppressLint("ViewConstructor")
public class ScoreBoard extends View {
	private Context context;

	private Bitmap bufferBitmap;
	private Canvas bufferCanvas;	
	
	private Paint paintText;
	private Paint paintCountDown;
	
	/**
	 * Hit count last written into bufferBitmap; onDraw compares it with hits to decide whether to
	 * redraw.
	 */
	private int drawedHits;
	/**
	 * timeLastHit anchors the countdown bar and timeFirstFrame the elapsed clock; the two paused
	 * fields hold the countdown position and the pause moment for resume.
	 */
	private long timeLastHit;
	private long timeFirstFrame;
	private long countBeforePausedMilliseconds;
	private long pausedMilliseconds;
	private boolean deactivateTimer;
	private boolean remainingTimeCount;
	private boolean running;
	private boolean useExtendedPrecision;
	
	private Bitmap countdownBitmap;
	private Canvas countdownCanvas;	
	/**
	 * Keeps its last value while not running or with the timer deactivated, so the bar freezes
	 * instead of draining.
	 */
	float barWidth = 0;

    private int currentX;
	private int currentY;
	public int width;
	public int height;

	private int hits;
	private int hitsGoal;
	/**
	 * Time values count units of 100 ms, or 10 ms with extended precision, matching the divider in
	 * onDraw.
	 */
	private int timeUnits;
	private int timeGoal;
	private int timeUnitsGameTotal;
	public int countDownMilliseconds;
	private int timeUnitsRemaining;

	protected Vector<TimeOutEvent> _timeout_listeners;
	protected Vector<LevelCompletedEvent> _levelCompleted_listeners;
	protected Vector<TimeCompletedEvent> _timeCompleted_listeners;

	public ScoreBoard(
	  Context context, 
	  int x, int y,
	  int width, int height,
	  int hits, int hitsGoal,
	  int timeGoal, int timeDecimesGameTotal, int countDownMilliseconds,
	  boolean deactivateTimer, boolean remainingTimeCount, boolean useExtendedPrecision) {
		super(context);
		this.context = context;

		// The game total arrives in 100 ms units; with extended precision units are 10 ms, so 600
		// becomes 6000.
		int timeMulti = 1;
		if(useExtendedPrecision)
			timeMulti = 10;
		
		this.running = false;
		this.deactivateTimer = deactivateTimer;
		
		this.currentX = x;
		this.currentY = y;
		this.width = width;
		this.height = height;
		this.hits = hits;
		this.hitsGoal = hitsGoal;
		this.timeUnits = 0;
		this.timeGoal = timeGoal;
		this.timeUnitsGameTotal = timeDecimesGameTotal * timeMulti;
		this.useExtendedPrecision = useExtendedPrecision;
		this.countDownMilliseconds = countDownMilliseconds;
		this.remainingTimeCount = remainingTimeCount;
		this.timeUnitsRemaining = 0;
		this.timeFirstFrame = System.currentTimeMillis();
		
		paintText = new Paint();
		float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		paintText.setTextSize(pixels);
		paintText.setColor(ColorConstants.SCORE_BOARD);
		paintText.setStyle(Paint.Style.FILL_AND_STROKE);
		paintText.setStrokeWidth(pixels / 20);
		paintText.setAntiAlias(true);
		
		paintCountDown = new Paint();
		paintCountDown.setAntiAlias(true);
		// The gradient is fixed in place from yellow at the left toward green on the right, so a
		// shrinking bar loses its green end first.
		Shader shader = 
			new LinearGradient(
			  10, (int)(height * 0.75),
			  width - 20, (int)(height  * 0.90),
			  Color.YELLOW, Color.GREEN, Shader.TileMode.CLAMP);
		paintCountDown.setShader(shader);
		reDraw();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		boolean mustRedraw = false;
		
		int timeDivider = 100;
		if(useExtendedPrecision){
			timeDivider = 10;
		}
		
		if(drawedHits != hits)
			mustRedraw = true;
		
		int timeDeltaUnits; 
		long timeNow = System.currentTimeMillis();
		// Milliseconds since the last hit or start, used for both the bar and the remaining count.
		long timeDeltaMili = timeNow - timeLastHit;
		 
		if(running){
			// Whole units since start, e.g. 2350 ms with divider 100 is 23; timeUnits only moves
			// forward and forces a redraw when it does.
			timeDeltaUnits = (int) ((timeNow - timeFirstFrame) / timeDivider);
			if(timeDeltaUnits > timeUnits){
				timeUnits = timeDeltaUnits;
				mustRedraw = true;
			}
			// A total of 0 disables the limit. Once it is reached in remaining-time mode, the
			// leftover countdown is kept in units and time-completed fires again on every frame
			// while running.
			if(timeUnitsGameTotal > 0
			   && timeUnits >= timeUnitsGameTotal){
				if(remainingTimeCount) {
					timeUnitsRemaining = (int) (Math.max(countDownMilliseconds - timeDeltaMili, 0) / timeDivider);
					mustRedraw = true;
					fireTimeCompletedEvent();
				}
			}
		}
		
		// Fraction of the countdown left: with 5000 ms and 1250 ms since the last hit it is 0.75,
		// and it goes negative after the countdown runs out.
		float countDownPerc = 1 - ((float)timeDeltaMili / (float)countDownMilliseconds);
		reDrawCountDown(countDownPerc);
		
		if(mustRedraw){
			reDraw();
		}
		// The bar goes first so the text layer is drawn over it.
		canvas.drawBitmap(countdownBitmap, currentX, currentY, null);
		canvas.drawBitmap(bufferBitmap, currentX, currentY, null);
	}
	
	/**
	 * Level-completed fires only when hits equals the goal exactly, so later hits don't repeat it;
	 * a goal of 0 disables it.
	 */
	public void hitShape(){
		hits++;
		timeLastHit = System.currentTimeMillis();
		if(hitsGoal > 0 && hits == hitsGoal)
			fireLevelCompletedEvent();
	}
	
	public int getHits(){
		return hits;
	}

	/**
	 * Remaining countdown units in remaining-time mode, elapsed units otherwise.
	 */
	public int getTimeUnits(){
		int result;
		if(remainingTimeCount)
			result = timeUnitsRemaining;
		else
			result = timeUnits;
		return result;		
	}
	
	public void start(){
		timeFirstFrame = System.currentTimeMillis();
		timeLastHit = timeFirstFrame;
		this.running = true;
	}

	/**
	 * Example: paused 3000 ms after the last hit and resumed 10000 ms later, timeFirstFrame moves
	 * forward 10000 ms and timeLastHit becomes now minus 3000, so both counts continue where they
	 * stopped.
	 */
	public void resume() {
		timeFirstFrame += System.currentTimeMillis() - countBeforePausedMilliseconds;
		timeLastHit = System.currentTimeMillis() - pausedMilliseconds;
		this.running = true;
	}
	
	public void pause() {
		this.running = false;
		pausedMilliseconds = System.currentTimeMillis() - timeLastHit;
		countBeforePausedMilliseconds = System.currentTimeMillis();
	}
	
	public void recycle() {
		bufferCanvas = null;
		bufferBitmap.recycle();
		bufferBitmap = null;
		countdownCanvas = null;
		countdownBitmap.recycle();
		countdownBitmap = null;
	}
	
	public boolean IsRunning() {
		return this.running;
	}
	
	@SuppressLint("SimpleDateFormat")
	private void reDraw(){
		bufferBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bufferCanvas = new Canvas(bufferBitmap);
		bufferCanvas.drawColor(Color.parseColor("#80FFFFFF"));
		String str = context.getText(R.string.score_hits) + " " + this.hits;
		if(hitsGoal > 0) {
			str += "/" + this.hitsGoal;
		}
		bufferCanvas.drawText(str, (float)(width * 0.05), (height * 0.4f), paintText);
		if(remainingTimeCount) {
			// Clamped at 0 so the remaining game time never shows negative after the total passes.
			str = Formater.getTime(Math.max(this.timeUnitsGameTotal - this.timeUnits, 0), useExtendedPrecision);
		} else {
			str = Formater.getTime(this.timeUnits, useExtendedPrecision);
		}
		str += "/" + Formater.getTime(this.timeGoal, useExtendedPrecision);
		bufferCanvas.drawText(str, (float)(width * 0.65), (height * 0.4f), paintText);
		if(remainingTimeCount && 
		   this.timeUnitsRemaining > 0){
			str = Formater.getTime(timeUnitsRemaining, useExtendedPrecision);
			bufferCanvas.drawText(str, (float)(width * 0.05), (int)(height * 0.90), paintText);
		}
		drawedHits = hits;
	}

	/**
	 * The bar runs from x 10 over (width - 20) times the fraction, and time-out fires on every
	 * frame the running bar is empty.
	 */
	private void reDrawCountDown(float countDownPerc) {
		countdownBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		countdownCanvas = new Canvas(countdownBitmap);
		if(running &&
		   !deactivateTimer) { 
			barWidth = ((width - 20) * countDownPerc); 
			if(barWidth <= 0){
				this.fireTimeOutEvent();
			}
		}
		if(barWidth < 0)
			barWidth = 0;
		countdownCanvas.drawRect(
			10, (int)(height * 0.75),
			barWidth + 10, (int)(height  * 0.90),
			paintCountDown);
	}

	/**
	 * Each listener list is created on first registration and notified in registration order.
	 */
	public void addTimeOutEventListener(TimeOutEvent listener) {
        if(_timeout_listeners == null)
        	_timeout_listeners = new Vector<TimeOutEvent>();
        _timeout_listeners.addElement(listener);
    }
 
    protected void fireTimeOutEvent() {
        if (_timeout_listeners != null && 
        		!_timeout_listeners.isEmpty()) {
            Enumeration<TimeOutEvent> listeners = _timeout_listeners.elements();
            while (listeners.hasMoreElements()) {  
            	TimeOutEvent listener = listeners.nextElement();
            	listener.TimeOut();
            }
        }
    }

	public void addLevelCompletedEventListener(LevelCompletedEvent listener) {
        if(_levelCompleted_listeners == null)
        	_levelCompleted_listeners = new Vector<LevelCompletedEvent>();
        _levelCompleted_listeners.addElement(listener);
    }
 
    protected void fireLevelCompletedEvent() {
        if (_levelCompleted_listeners != null && 
        		!_levelCompleted_listeners.isEmpty()) {
            Enumeration<LevelCompletedEvent> listeners = _levelCompleted_listeners.elements();
            while (listeners.hasMoreElements()) {  
            	LevelCompletedEvent listener = listeners.nextElement();
            	listener.LevelCompleted();
            }
        }
    }
    
	public void addTimeCompletedEventListener(TimeCompletedEvent listener) {
        if(_timeCompleted_listeners == null)
        	_timeCompleted_listeners = new Vector<TimeCompletedEvent>();
        _timeCompleted_listeners.addElement(listener);
    }
 
    protected void fireTimeCompletedEvent() {
        if (_timeCompleted_listeners != null && 
        		!_timeCompleted_listeners.isEmpty()) {
            Enumeration<TimeCompletedEvent> listeners = _timeCompleted_listeners.elements();
            while (listeners.hasMoreElements()) {  
            	TimeCompletedEvent listener = listeners.nextElement();
            	listener.TimeCompleted();
            }
        }
    }
}
