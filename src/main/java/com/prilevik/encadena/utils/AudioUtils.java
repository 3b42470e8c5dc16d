/*
 * Loads a fixed set of sound effects into a shared SoundPool and plays them at the device's
 * current music volume when the sound preference allows. Init must run before playSound. An effect
 * plays only after its load-complete callback has flagged it, so a request made while it is still
 * loading is dropped without sound.
 */
package com.prilevik.encadena.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.prilevik.encadena.enums.TypeSoundFX;
import com.prilevik.encadena.utils.preferences.Preferences;
import com.prilevik.tocaletras.R;

public class AudioUtils {
	private static SoundPool soundPool;
	
	// per effect: [0] = sound id, [1] = 1 once loaded
	private static int[][] SoundFXs;
	
	public static void Init(Context context)
	{	

		// Up to 10 effects can play at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		SoundFXs = new int[TypeSoundFX.values().length][2];
		
		 soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				// The sample id minus one is taken as the effect's index, so the loads below must
				// stay in the enum's ordinal order for each flag to land on its own effect.
				SoundFXs[sampleId-1][1] = 1;
				
			}
		});
		
		for (int i=0;i<TypeSoundFX.values().length;i++)
		{
			SoundFXs[i][1] = 0;
		}
		
		SoundFXs[TypeSoundFX.MENU_TOUCH.ordinal()][0] = soundPool.load(context, R.raw.efecto2, 1);		
		
		SoundFXs[TypeSoundFX.GAME_INTRO.ordinal()][0] = soundPool.load(context, R.raw.game_intro, 1);
		SoundFXs[TypeSoundFX.SHAPE_TOUCH.ordinal()][0] = soundPool.load(context, R.raw.efecto2, 1);
		SoundFXs[TypeSoundFX.SHAPE_TWIST.ordinal()][0] = soundPool.load(context, R.raw.efecto3, 1);
		SoundFXs[TypeSoundFX.SHAPE_HIT.ordinal()][0] = soundPool.load(context, R.raw.coin, 1);
		SoundFXs[TypeSoundFX.SHAPE_FAIL.ordinal()][0] = soundPool.load(context, R.raw.fail, 1);
		SoundFXs[TypeSoundFX.LEVEL_COMPLETED.ordinal()][0] = soundPool.load(context, R.raw.level_completed, 1);

	}
	
	public static void playSound(Context context, TypeSoundFX type){
    	//play sound
    	
    	try{    	
    		if (Preferences.isSoundFXEnabled(context))
    		{
		    	AudioManager mgrAudio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		    	
		    	float streamVolumeCurrent = mgrAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
		        float streamVolumeMax = mgrAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		        // Example: a current volume of 7 out of a maximum of 15 gives 0.47 for both
		        // channels.
		        float volume = streamVolumeCurrent / streamVolumeMax;  
		            		
				if (SoundFXs[type.ordinal()][1] == 1)
				{
					try {
						soundPool.play(SoundFXs[type.ordinal()][0], volume, volume, 1, 0, 1f);
					}
					catch (Exception ex)
					{
						// A failing play rebuilds the pool, and every effect stays silent until
						// its reload completes.
						Init(context);
					}
				}
    		}
	    }catch (Exception e2) {
		
	    }

    	
    }
}
