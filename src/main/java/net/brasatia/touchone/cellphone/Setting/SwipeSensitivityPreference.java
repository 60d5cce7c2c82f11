/*
 * Shows a dialog with a seek bar that snaps the swipe setting to steps of 20 between 0 and 100,
 * labels the chosen step, and stores it as an int under this preference's key, falling back to 60
 * when none is stored. onBindDialogView loads the stored value into the bar and into both the
 * current and saved copies; onProgressChanged snaps and relabels on each move; onClick either
 * commits the current step or writes back and shows the last saved one.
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

public final class SwipeSensitivityPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener, DialogInterface.OnClickListener {

	private SeekBar swipeProgressBar;
	private TextView swipeTextView;
	/**
	 * Snapped step the dialog currently shows, while oldProgressValue and oldState hold what was
	 * last saved, which the negative button puts back.
	 */
	private int progressValue;
	private int oldProgressValue;
	private String state;
	private String oldState;

	public SwipeSensitivityPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPositiveButtonText("Save");
	}

	@Override
	protected final void onBindDialogView(View view) {

		swipeProgressBar = (SeekBar) view.findViewById(R.id.soundBar);
		swipeTextView = (TextView) view.findViewById(R.id.soundView);
		swipeProgressBar.setOnSeekBarChangeListener(this);
		swipeProgressBar.setProgress(getSharedPreferences().getInt(getKey(), 60));
		// Overwrites any value onProgressChanged just set during setProgress, so both copies start
		// at the stored number.
		progressValue = oldProgressValue = getSharedPreferences().getInt(getKey(), 60);
		// The default position and 0 get a label here; any other stored value gets its label from
		// onProgressChanged, which setProgress above triggers when the value changes.
		if (swipeProgressBar.getProgress() == 60) {
			swipeTextView.setText(R.string.mediumswipedistance);
		}
		// A stored 0 leaves the bar where it starts, so setProgress reports no change.
		if (swipeProgressBar.getProgress() == 0) {
			onProgressChanged(swipeProgressBar, 0, false);
		}
		super.onBindDialogView(view);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		if (progress == 0) {
			state = getContext().getString(R.string.minswipedistance);
			progressValue = 0;
		} else if (progress > 0 && progress <= 20) {
			swipeProgressBar.setProgress(20);
			state = getContext().getString(R.string.shortswipedistance);
			progressValue = 20;
		} else if (progress > 20 && progress <= 40) {
			swipeProgressBar.setProgress(40);
			state = getContext().getString(R.string.mediumswipedistance);
			progressValue = 40;
		} else if (progress > 40 && progress <= 60) {
			swipeProgressBar.setProgress(60);
			state = getContext().getString(R.string.mediumswipedistance);
			progressValue = 60;
		} else if (progress > 60 && progress <= 80) {
			swipeProgressBar.setProgress(80);
			state = getContext().getString(R.string.longswipedistance);
			progressValue = 80;
		} else if (progress > 80 && progress <= 100) {
			swipeProgressBar.setProgress(100);
			state = getContext().getString(R.string.maxswipedistance);
			progressValue = 100;
		} else {
			state = "";
		}
		swipeTextView.setText(state);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			swipeProgressBar.setProgress(oldProgressValue);
			swipeTextView.setText(oldState);
			getSharedPreferences().edit().putInt(getKey(), oldProgressValue).commit();
		} else {
			getSharedPreferences().edit().putInt(getKey(), progressValue).commit();
			oldProgressValue = progressValue;
			oldState = state;
		}
	}
}
