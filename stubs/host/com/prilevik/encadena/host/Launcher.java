/*
 * The frame comes from GameView's own thread; surfaceDestroyed joins that thread first, so the
 * saved bitmap holds the last frame drawn.
 */
package com.prilevik.encadena.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.prilevik.encadena.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Plays the Android host's part for a start under Robolectric, doing only what Robolectric leaves
 * out: it builds the launcher Activity, fires its screen's surface callbacks with a screen size and
 * a surface that draws into a bitmap, lets the app's WorkingThread draw for a few seconds, then
 * writes the last frame to target/start.png and prints its path. NATIVE graphics mode draws real
 * pixels; it needs x86, as nativeruntime-dist-compat 1.0.19 holds no Linux Arm library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	static final int WIDTH = 480;
	static final int HEIGHT = 800;

	public static void main(String[] args) {
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Launcher.class);
		if (!result.wasSuccessful())
			System.err.println(result.getFailures().get(0).getTrace());
		// Robolectric's main thread would keep the run going.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SurfaceView screen = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		BitmapSurfaceHolder surface = new BitmapSurfaceHolder(WIDTH, HEIGHT);
		for (SurfaceHolder.Callback callback : shadowOf(screen).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface);
			callback.surfaceChanged(surface, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		}
		// Three seconds covers the tiles' slide of up to 1400 ms and their 500 ms turn.
		Thread.sleep(3000);
		for (SurfaceHolder.Callback callback : shadowOf(screen).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(surface);
		File png = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(png + " (" + surface.posted + " frames)");
	}
}
