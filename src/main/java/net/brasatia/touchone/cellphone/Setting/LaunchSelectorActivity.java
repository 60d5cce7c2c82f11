/*
 * Picks which screen the settings entry opens. If SystemCheck.checkCurInputMethod reports this
 * input method as the current one, ImePreferences starts; otherwise UserGuideActivity starts. The
 * activity then finishes at once, so it never stays on the back stack.
 */
package net.brasatia.touchone.cellphone.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.brasatia.touchone.cellphone.SystemCheck;

public class LaunchSelectorActivity extends Activity {
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent();
		// Judge current input method is t1 or not
		if (SystemCheck.checkCurInputMethod(this)) {
			intent.setClass(this, ImePreferences.class);
		} else {
			intent.setClass(this, UserGuideActivity.class);
		}
		startActivityForResult(intent, 0);
		this.finish();
	}
}
