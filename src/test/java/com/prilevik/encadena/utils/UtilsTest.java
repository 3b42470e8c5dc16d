/*
 * Covers AudioUtils, CountryUtils and SvgUtils under Robolectric. AudioUtils keeps its SoundPool
 * in a private static field, which pool() reads by reflection to reach Robolectric's shadow, the
 * object that records what was played. Each sound test calls Init first; nothing plays for a sound
 * still loading or when the sound setting is off.
 */
package com.prilevik.encadena.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Picture;
import android.media.SoundPool;
import android.preference.PreferenceManager;

import com.prilevik.encadena.constants.ColorConstants;
import com.prilevik.encadena.enums.TypeSoundFX;
import com.prilevik.encadena.utils.preferences.Preferences;
import com.prilevik.tocaletras.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Stands in for the device's loader: each load completes at once. */
	@Implements(SoundPool.class)
	public static class LoadingSoundPool extends ShadowSoundPool {
		@Implementation
		protected int load(Context context, int resId, int priority) {
			int id = super.load(context, resId, priority);
			// Reports each sample as loaded at once; without this shadow, as
			// aSoundStillLoadingIsNotPlayed shows, a sample is still loading when played.
			notifyResourceLoaded(resId, true);
			return id;
		}
	}

	@Test
	@Config(shadows = LoadingSoundPool.class)
	public void initLoadsTheSevenSoundsAndPlaySoundPlaysTheOneAsked() throws Exception {
		AudioUtils.Init(context);
		// Plays each of the seven kinds once.
		for (TypeSoundFX type : TypeSoundFX.values())
			AudioUtils.playSound(context, type);
		ShadowSoundPool pool = pool();
		// efecto2 plays twice, so two kinds share it; each of the other five files plays once.
		assertEquals(2, pool.getResourcePlaybacks(R.raw.efecto2).size());
		for (int sound : new int[] { R.raw.game_intro, R.raw.efecto3, R.raw.coin, R.raw.fail, R.raw.level_completed })
			assertEquals(1, pool.getResourcePlaybacks(sound).size());

		pool.clearPlayed();
		// Turns effects off through the same preference key that Preferences reads.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Preferences.SOUND_FX, false).commit();
		AudioUtils.playSound(context, TypeSoundFX.SHAPE_HIT);
		// coin is the file played for SHAPE_HIT, so its absence shows the switch took effect.
		assertFalse(pool.wasResourcePlayed(R.raw.coin));
	}

	@Test
	public void aSoundStillLoadingIsNotPlayed() throws Exception {
		AudioUtils.Init(context);
		// Without the instant-load shadow the sample is still loading, so nothing plays.
		AudioUtils.playSound(context, TypeSoundFX.SHAPE_HIT);
		assertFalse(pool().wasResourcePlayed(R.raw.coin));
	}

	private static ShadowSoundPool pool() throws Exception {
		Field soundPool = AudioUtils.class.getDeclaredField("soundPool");
		soundPool.setAccessible(true);
		return Shadows.shadowOf((SoundPool) soundPool.get(null));
	}

	@Test
	public void countryNameAndFlagFromItsCode() {
		// Codes match in either case; an unknown code gives an empty name and flag id 0.
		assertEquals("Spain", CountryUtils.getCountryName(context, "es"));
		assertEquals("Germany", CountryUtils.getCountryName(context, "DE"));
		assertEquals("", CountryUtils.getCountryName(context, "ZZ"));
		assertEquals(R.drawable.flag_it, CountryUtils.getCountryFlag(context, "it"));
		assertEquals(0, CountryUtils.getCountryFlag(context, "zz"));
	}

	@Test
	public void svgPictureIsCachedByFileAndColour() {
		// Pictures are cached per file and colour: the same pair returns the same object, another
		// colour a new one, and a missing asset null.
		Picture green = SvgUtils.getSvgPicture(context, "pointing_finger", ColorConstants.GREEN_LIGHT);
		assertNotNull(green);
		assertEquals(50, green.getWidth());
		assertSame(green, SvgUtils.getSvgPicture(context, "pointing_finger", ColorConstants.GREEN_LIGHT));
		assertTrue(green != SvgUtils.getSvgPicture(context, "pointing_finger", ColorConstants.GHOST));
		assertNull(SvgUtils.getSvgPicture(context, "missing", ColorConstants.GREEN_LIGHT));
	}
}
