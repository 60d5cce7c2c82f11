package net.brasatia.touchone.cellphone.Setting;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the system input method picker and calls onInputMethodPicked once the picker has closed
 * and this activity has the window focus again.
 */
public abstract class InputMethodPickerActivity extends Activity {

	private boolean mPickerShown = false;

	protected void pickInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showInputMethodPicker();
		// The flag is set after the picker is asked for, so only the focus return that follows it
		// counts.
		mPickerShown = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && mPickerShown) {
			// Cleared before the callback, so one picker showing gives at most one call even if
			// focus comes back again.
			mPickerShown = false;
			onInputMethodPicked();
		}
	}

	protected abstract void onInputMethodPicked();
}
