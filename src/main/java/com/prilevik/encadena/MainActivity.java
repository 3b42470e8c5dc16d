/*
 * Starts the app: sets up the sound effects before any screen can play them, then shows a GameView
 * as the whole content.
 */
package com.prilevik.encadena;

import android.app.Activity;
import android.os.Bundle;

import com.prilevik.encadena.utils.AudioUtils;
import com.prilevik.encadena.views.GameView;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AudioUtils.Init(this);
		setContentView(new GameView(this));
	}
}
