/*
 * A dialog preference whose seek bar serves two settings, told apart by comparing the title with
 * the title_sound string. The sound setting labels levels as volume and plays a sample on each
 * change, while any other title labels levels as delay. onBindDialogView loads the stored value
 * (default 35), onProgressChanged records and relabels each new value, and onClick either saves
 * the new value or restores and re-saves the previous one.
 */
package net.brasatia.touchone.cellphone.Setting;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import net.brasatia.touchone.cellphone.R;
import net.brasatia.touchone.cellphone.SoundManager;

@SuppressWarnings("deprecation")
public final class PressEffectPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {

	/**
	 * oldProgressValue and oldState hold the last saved value and its label; the negative button
	 * uses them to revert.
	 */
	private int oldProgressValue;
	private int progressValue;
	private SeekBar soundBar;
	private TextView soundView;
	private String oldState;
	private String state;
    private final SoundManager mSoundManager;
	public PressEffectPreference(final Context context, AttributeSet attrs) {
		super(context, attrs);
        mSoundManager = new SoundManager(context);
        setPositiveButtonText("Save");
	}
	
	@Override
	protected final void onBindDialogView(View view) {
		soundBar = (SeekBar) view.findViewById(R.id.soundBar);
		soundView = (TextView) view.findViewById(R.id.soundView);
		soundBar.setOnSeekBarChangeListener(this);
		// The listener is attached before this call, so when the stored value differs from the
		// bar's current progress, onProgressChanged runs here. That fills the label and, for the
		// sound setting, plays a sample.
		soundBar.setProgress(
				getSharedPreferences().getInt(getKey(), 35));
		progressValue = oldProgressValue = getSharedPreferences().getInt(getKey(), 35);
		// At the default 35, the label written by onProgressChanged is replaced by the
		// initial-level text.
		if(soundBar.getProgress() == 35){
			soundView.setText(getContext().getString(
					getTitle().equals(getContext().getResources().getString(R.string.title_sound))
					?R.string.initialvolumelevel:R.string.intialdelaylevel));
		}
		super.onBindDialogView(view);
	}


	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is split into bands: 0, 1–33, 34–66, 67–99 and 100. For example, 50 falls in
		// the middle band. Values outside 0–100 leave the state empty.
		if(progress == 0){
			state = getContext().getString(
					getTitle().equals(getContext().getResources().getString(R.string.title_sound))
                    ?R.string.silent:R.string.mindelay);
		}else if(progress <= 33){
			state = getContext().getString(
					getTitle().equals(getContext().getResources().getString(R.string.title_sound)) 
					?R.string.low:R.string.lowdelay);
		}else if(progress > 33 && progress <= 66){
			state = getContext().getString(
					getTitle().equals(getContext().getResources().getString(R.string.title_sound)) 
					?R.string.middle:R.string.mediumdelay);
		}else if(progress > 66 && progress < 100){
			state = getContext().getString(
					getTitle().equals(getContext().getResources().getString(R.string.title_sound)) 
					?R.string.high:R.string.highdelay);
		}else if(progress == 100){
			state = getContext().getString(
					getTitle().equals(getContext().getResources().getString(R.string.title_sound)) 
					?R.string.maxVolume:R.string.maxdelay);
		}else{
			state = "";
		}
		progressValue = progress;
		soundView.setText(getContext().getString(
				getTitle().equals(getContext().getResources().getString(R.string.title_sound))
                ?R.string.volumelevel:R.string.delaylevel)
				+ state);
		// Only the sound setting sends the raw progress to SoundManager as the volume and plays a
		// sample, so each step of a drag can be heard.
		if(getTitle().equals(getContext().getResources().getString(R.string.title_sound))){
			mSoundManager.setVolume(progress);
			mSoundManager.playSound();
		}
	}
	
	@Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel moves the bar back, which can run onProgressChanged again, then restores the old
		// label and re-saves the old value. Every other button stores progressValue and makes it
		// the new baseline.
		if(which == DialogInterface.BUTTON_NEGATIVE){
			soundBar.setProgress(oldProgressValue);
			soundView.setText(oldState);
			getSharedPreferences().edit().putInt(getKey(), oldProgressValue).commit();
		}else{
			getSharedPreferences().edit().putInt(getKey(), progressValue).commit();
			oldProgressValue = progressValue;
			oldState = state;
		}
	}
}
