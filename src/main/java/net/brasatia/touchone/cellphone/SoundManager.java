package net.brasatia.touchone.cellphone;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundManager 
{
	// AudioManager instance to check the ringer mode.
 	private final AudioManager mAudioManager;

	// SoundPool to use the SoundPool class to load the sound file
	private final SoundPool mSoundPool;

	// SoundPoolMap to get a sound
	private final HashMap<Integer,Integer> mSoundPoolMap;

	// IDs to play the sounds
	private static final int SOUND_KEYPRESS = 1;
	/**
	 * Volume is a fraction of full scale; setVolume maps 0–100 to 0.0–1.0, e.g. 35 gives 0.35.
	 */
	private final float maxVolume = 1;
	/**
	 * Zero until setVolume is called, so no sound plays before then.
	 */
	private float mVolume;
	public SoundManager(Context context) {
		// get the SoundPool
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// get the SoundPoolMap
		mSoundPoolMap = new HashMap<Integer,Integer>(); 
		// get the AudioManager
		mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// load the key press sound
		addSound(context, SOUND_KEYPRESS, R.raw.keypresssound);
	}
	
	public final void setVolume(int vol) {
		float percent = (float)vol/100;
		mVolume = maxVolume * percent; 
	}

	// Add a sound to our sound pool.
	private final void addSound(Context context, int index, int SoundID) {
		mSoundPoolMap.put(index, mSoundPool.load(context, SoundID, 1) );
	}

	public final void playSound()
	{
        // Silent and vibrate ringer modes mute key clicks; the small threshold treats near-zero
        // volume as off.
        if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL&&mVolume>0.001){
        	// Play the sound.
			mSoundPool.play( mSoundPoolMap.get(SOUND_KEYPRESS), mVolume, mVolume, 1, 0, 1f);
        }
        
	}
	
	public final void playSwipeSound()
	{
	}

}
