/*
 * Pins the bitmap sizes and placement that LogoShape and ShapesFactory.getMode produce for fixed
 * inputs, with TextBoundsShadow supplying the text measurements.
 */
package com.prilevik.encadena.shapes;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import com.prilevik.encadena.TextBoundsShadow;
import com.prilevik.encadena.constants.ColorConstants;
import com.prilevik.encadena.utils.ShapesFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TextBoundsShadow.class)
public class LogoAndModeTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void logoBitmapSizeComesFromShapeHeightAndLineWidth() {
		// Shape height 100 and line width 10 give a 210 × 145 bitmap.
		LogoShape logo = new LogoShape(context, 5, 6, 100, 10, Color.BLUE, ColorConstants.GREEN_LIGHT, Color.RED, 0.4f, 10f, 3f);
		assertEquals(210, logo.getBitmap().getWidth());
		assertEquals(145, logo.getBitmap().getHeight());
	}

	@Test
	public void modeIsPlacedOnItsRowOrAtTheOrigin() {
		ShapesFactory factory = new ShapesFactory();
		// On 400 × 800 with fractions 0.05 and 0.1 the button is 360 × 80, and row 2 lands at x
		// 20, y (20 + 80) × 2 − 80 = 120, so each row takes its height plus a 20 gap.
		ModeShape mode = factory.getMode("Classic", Color.BLUE, 2, "10", "5:00", 400, 800, 0.05f, 0.1f, context);
		assertEquals(20, mode.currentX);
		assertEquals((20 + 80) * 2 - 80, mode.currentY);
		assertEquals(360, mode.getBitmap().getWidth());
		assertEquals(80, mode.getBitmap().getHeight());

		// A negative row gives the origin instead of a row position.
		mode = factory.getMode("Classic", Color.BLUE, -1, "10", "5:00", 400, 800, 0.05f, 0.1f, context);
		assertEquals(0, mode.currentX);
		assertEquals(0, mode.currentY);
	}
}
