package net.brasatia.touchone.cellphone.Setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * This is the activity which responsible for launching ImePreferences or UserGuide depending on current situation.<br>
 * Judge current input method is t1 or not<br>
 * when it's t1, ImePreferences is loaded<br>
 * when not then UserGuide is load.<br>
 *
 */

public class SettingLauncherActivity extends Activity{

    /**
     * The input method id as component name, matched against the enabled list and the secure
     * setting.
     */
    private final static String NIMBUS = "net.brasatia.touchone.cellphone/.NimbusInputMethod";

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("SettingLaucnherActivity is here!");
        Intent intent = new Intent();
        // Judge current input method is t1 or not
        if (check()) {
            intent.setClass(this, ImePreferences.class);
        } else {
            intent.setClass(this, UserGuideActivity.class);
        }
        // Finishing right after the launch keeps this launcher out of the back stack.
        startActivityForResult(intent, 0);
        this.finish();
    }

    /**
     * Check the current input method.
     *
     * @return true if input method is t1 or false if not
     */
    public final boolean check() {
        // True only when the input method is both enabled and the default. A missing secure
        // setting makes getString return null, the equals call throws, and the catch returns
        // false.
        try
        {
            boolean isInList = false;
            boolean isDefault = false;
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            List<InputMethodInfo> InputMethods = im.getEnabledInputMethodList();
            for(int i=0; i<InputMethods.size(); i++)
            {
                if(NIMBUS.equals(InputMethods.get(i).getId()))
                {
                    isInList = true;
                    break;
                }
            }
            if(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD).equals(NIMBUS))
            {
                isDefault = true;
            }
            return isInList && isDefault;
        }
        catch(Exception e){return false;}
    }
}
