/*
 * Builds a setup screen of four guide buttons: open the system input method settings, pick an
 * input method, open the tutorial and open the preferences. Button size and text size derive from
 * the screen width, and the background is chosen by aspect ratio. setAllButtonStatus greys out and
 * disables steps according to SystemCheck. It runs on create, on every resume and after an input
 * method is picked through the inherited picker.
 */
package net.brasatia.touchone.cellphone.Setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import net.brasatia.touchone.cellphone.R;
import net.brasatia.touchone.cellphone.SystemCheck;
import net.brasatia.touchone.cellphone.Tutorial.TutorialUiActivity;

public class UserGuideActivity extends InputMethodPickerActivity {
	private Button firstButton, secondButton, thirdButton, fourthButton;
	private float buttonHeight, buttonWidth, fontSize;
	private Context mContext;
	private Point point;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_guide_layout);

		mContext = this;

		point = new Point();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(point);

		LinearLayout ll = (LinearLayout) findViewById(R.id.userguide);
		// A height-to-width ratio above 1.7 picks the taller background, so a 1920 by 1080 screen
		// gives 1.78 and uses userguidebgd2.
		if (point.y / (float) point.x > 1.7) {
			ll.setBackground(getResources().getDrawable(R.drawable.userguidebgd2));

		} else {
			ll.setBackground(getResources().getDrawable(R.drawable.userguidebgd1));
		}

		// Each button is one 6.5th of the screen width tall and five times that wide, so a 1080 px
		// wide screen gives 166 by 830 px after the int casts.
		buttonHeight = (float) (point.x / 6.5);
		buttonWidth = 5 * buttonHeight;
		// A third of the button height is turned into dp, reduced by 1 and applied as an sp text
		// size; at 480 dpi, 166.15 / 3 = 55.38 px becomes 55.38 / 3 - 1, about 17.5.
		fontSize = convertPixelsToDp(buttonHeight / 3, this) - 1;
		firstButton = (Button) findViewById(R.id.imgbutton1);
		secondButton = (Button) findViewById(R.id.imgbutton2);
		thirdButton = (Button) findViewById(R.id.imgbutton3);
		fourthButton = (Button) findViewById(R.id.imgbutton4);
		initializeGuideButton(firstButton);
		initializeGuideButton(secondButton);
		initializeGuideButton(thirdButton);
		initializeGuideButton(fourthButton);
		SystemCheck.checkCurInputMethod(mContext);
		setAllButtonStatus();
	}

	/**
	 * Divides pixels by the density scale densityDpi / 160, so 480 dpi divides by 3 and 160 dpi
	 * leaves the value unchanged.
	 */
	private static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}

	private void initializeGuideButton(Button button) {
		ViewGroup.LayoutParams params = button.getLayoutParams();
		params.width = (int) buttonWidth;
		params.height = (int) buttonHeight;
		button.setLayoutParams(params);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
	}

	/**
	 * Dispatches by view id across the four guide buttons; any other id does nothing.
	 */
	public void onClickButton(View v) {
		switch (v.getId()) {
			case R.id.imgbutton1:
				startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
				break;
			case R.id.imgbutton2:
				pickInputMethod();
				break;
			case R.id.imgbutton3:
				final Intent tutorialIntent = new Intent();
				tutorialIntent.setClass(this, TutorialUiActivity.class);
				startActivity(tutorialIntent);
				break;
			case R.id.imgbutton4:
				final Intent settingIntent = new Intent();
				settingIntent.setClass(this, ImePreferences.class);
				startActivity(settingIntent);
				break;
		}

	}

	/**
	 * When checkCurInputMethod returns true, the first two steps show as done and the last two are
	 * enabled. Otherwise getIsInList and getIsDefaultMethod decide whether only the select step or
	 * only the enable step is enabled. If neither case matches, the buttons keep whatever look
	 * they had before.
	 */
	private void setAllButtonStatus() {
		if (SystemCheck.checkCurInputMethod(mContext)) {
			setButtonStatus(firstButton, Color.GRAY, R.drawable.userguidebuttonchecked, false);
			setButtonStatus(secondButton, Color.GRAY, R.drawable.userguidebuttonchecked, false);
			setButtonStatus(thirdButton, Color.BLACK, R.drawable.userguidebuttonunchecked, true);
			setButtonStatus(fourthButton, Color.BLACK, R.drawable.userguidebuttonunchecked, true);
		} else {
			if (SystemCheck.getIsInList() && !SystemCheck.getIsDefaultMethod()) {
				setButtonStatus(firstButton, Color.GRAY, R.drawable.userguidebuttonchecked, false);
				setButtonStatus(secondButton, Color.BLACK, R.drawable.userguidebuttonunchecked, true);
				setButtonStatus(thirdButton, Color.GRAY, R.drawable.userguidebuttonunchecked, false);
				setButtonStatus(fourthButton, Color.GRAY, R.drawable.userguidebuttonunchecked, false);
			} else if (!SystemCheck.getIsInList() && !SystemCheck.getIsDefaultMethod()) {
				setButtonStatus(firstButton, Color.BLACK, R.drawable.userguidebuttonunchecked, true);
				setButtonStatus(secondButton, Color.GRAY, R.drawable.userguidebuttonunchecked, false);
				setButtonStatus(thirdButton, Color.GRAY, R.drawable.userguidebuttonunchecked, false);
				setButtonStatus(fourthButton, Color.GRAY, R.drawable.userguidebuttonunchecked, false);
			}

		}
	}

	private void setButtonStatus(Button button, int color, int resourceid, boolean setenable) {
		button.setTextColor(color);
		button.setEnabled(setenable);
		button.setBackground(getResources().getDrawable(resourceid));
	}

	@Override
	protected void onResume() {
		super.onResume();
		setAllButtonStatus();
	}

	@Override
	protected void onInputMethodPicked() {
		setAllButtonStatus();
	}
}
