package net.brasatia.touchone.cellphone.Setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * This class is responsible for setting configuration of T1.
 *
 */
public class SettingConfig {

    private SharedPreferences sp;
    private int volume;
    private boolean vibrateOrNot;
    private int pressDelayTime;
    private int swipeSensitivity;
    private ArrayList<String> reservedStrings = new ArrayList<String>();
    private boolean autoCapon = true;
    private boolean autoPeriod = true;
    private int themeCode = 0;

    /**
     * Constructor of SettingConfig().
     * @param context the specific context
     * @see android.preference.PreferenceManager#getDefaultSharedPreferences(Context)
     */
    public SettingConfig(Context context) {
        // Every getter reads the default preferences again on each call, so changes saved by the
        // settings screens show up without a new instance.
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Return the int value about the key press sound volume.
     * @return the int value about the key press sound volume.
     * @see android.content.SharedPreferences#getInt(String, int)
     */
    public int getVolume() {
        // The default 35 matches PressEffectPreference, which sets and shows the level 0 to 100.
        volume = sp.getInt("sound", 35);
        return volume;
    }

    /**
     * Return the boolean value about whether vibration is set as on or off.
     * @return the boolean value about whether vibration is set as on or off.
     */
    public boolean getVibration() {
        vibrateOrNot = sp.getBoolean("keypress_vibration", true);
        return vibrateOrNot;
    }

    /**
     * Return the int value about the delayTime that uses to judge whether it is a long/short press.
     * @return the int value about the delayTime that uses to judge whether it is a long/short press.
     */
    public int getPressDelayTime() {
        // Turns the 0 to 100 slider into a delay: 0 gives 300, the default 35 gives 580, and 100
        // gives 1100.
        pressDelayTime = sp.getInt("long_press_delay", 35) * 8 + 300;
        return pressDelayTime;
    }

    /**
     * Return the int value about the touch sensitivity that uses to judge a left/right swipe.
     * @return the int value about the touch sensitivity that uses to judge a left/right swipe.
     */
    public int getSwipeSensitivity() {
        swipeSensitivity = sp.getInt("swipe_sensitivity", 60);
        return swipeSensitivity;
    }

    /**
     * Return the boolean value about whether the period appear automatically when double press space.
     * @return the boolean value about whether the period appear automatically when double press space.
     */
    public boolean isAutoPeriod() {
        autoPeriod = sp.getBoolean("double_space_period", true);
        return autoPeriod;
    }

    /**
     * Return the boolean value about whether the first letter of English sentence capitalized automatically.
     * @return the boolean value about whether the first letter of English sentence capitalized automatically.
     */
    public boolean isAutoCapon() {
        autoCapon = sp.getBoolean("auto_cap", true);
        return autoCapon;
    }

    /**
     * Return the int value about the skin's style of the the user's choice the last time.
     * @return the int value about the skin's style of the the user's choice the last time.
     */
    public int getBackgroundSkin() {
        // The index comes from SkinPickerActivity, where 0 is the first entry of its theme list.
        themeCode = sp.getInt("SKIN_TYPE", 0);
        return themeCode;
    }

    /**
     * Return the printed array of the Strings that user set in the reserved Strings part as strings.
     * @return the array
     */
    public ArrayList<String> getReservedStrings() {
        // The same list is cleared and returned on every call, so a list kept from an earlier call
        // changes too.
        reservedStrings.clear();
        for(int i = 0; i < 4; i++) {
            // i + 1 gives the keys RESERVED_STRING_1 to RESERVED_STRING_4; a missing key yields an
            // empty string, so the list always holds four entries.
            reservedStrings.add(i, sp.getString("RESERVED_STRING_" + String.valueOf(i + 1), ""));
        }
        return reservedStrings;
    }
}
