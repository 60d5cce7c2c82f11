package net.brasatia.touchone.cellphone.Setting;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import net.brasatia.touchone.cellphone.R;

/**
 * The settings screen. Its preferences are saved under the keys that SettingConfig reads.
 */
public class ImePreferences extends PreferenceActivity {

	/**
	 * addPreferencesFromResource on PreferenceActivity is deprecated, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys in this resource must match the ones SettingConfig reads.
		addPreferencesFromResource(R.xml.ime_preferences);
	}
}
