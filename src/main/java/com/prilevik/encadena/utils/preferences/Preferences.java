/*
 * Reads app settings from the default shared preferences; here only the sound-effects switch,
 * which AudioUtils checks before each sound plays.
 */
package com.prilevik.encadena.utils.preferences;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {
	public static final String SOUND_FX = "sound_fx";

	/**
	 * On until the setting is stored as false.
	 */
	public static boolean isSoundFXEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SOUND_FX, true);
	}
}
