/*
 * Robolectric tests that drive the settings list of ImePreferences through its rows and dialogs,
 * read the stored values back with SettingConfig, and then check that a keyboard started through
 * the KeyboardTestBase helpers follows them. Other tests cover the skin pickers, the launchers,
 * the user guide and the about pages. The pickers save a grid index to the default
 * SharedPreferences. The launchers and the user guide choose their target from setKeyboardState.
 * The static helpers below open a preference dialog, press one of its buttons, and name the
 * activity an intent went to.
 */
package net.brasatia.touchone.cellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.SoundPool;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.brasatia.touchone.cellphone.Keyboard.Key;
import net.brasatia.touchone.cellphone.Setting.AboutActivity;
import net.brasatia.touchone.cellphone.Setting.AboutPageActivity;
import net.brasatia.touchone.cellphone.Setting.CandidateSkinPickerActivity;
import net.brasatia.touchone.cellphone.Setting.ImePreferences;
import net.brasatia.touchone.cellphone.Setting.KeyboardSkinPickerActivity;
import net.brasatia.touchone.cellphone.Setting.LaunchSelectorActivity;
import net.brasatia.touchone.cellphone.Setting.SettingConfig;
import net.brasatia.touchone.cellphone.Setting.SettingLauncherActivity;
import net.brasatia.touchone.cellphone.Setting.SkinPickerActivity;
import net.brasatia.touchone.cellphone.Setting.UserGuideActivity;
import net.brasatia.touchone.cellphone.Tutorial.TutorialUiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen, skin pickers, launchers, user guide and about pages. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends KeyboardTestBase {

	/**
	 * Takes the next intent off the activity shadow's started-activity queue. It returns the
	 * target class name for an explicit intent, or the action for an implicit one such as
	 * Settings.ACTION_INPUT_METHOD_SETTINGS; if nothing was started the intent is null and this
	 * throws.
	 */
	private static String nextActivity(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
	}

	/**
	 * Clicks the list row at the given index and idles the main looper so the dialog is built,
	 * then returns that dialog. The row must be a DialogPreference; the tests use rows 0 (volume),
	 * 1 (delay), 3 (swipe) and 6 (reserved strings).
	 */
	private static Dialog openPreference(ImePreferences settings, int position) {
		ListView list = settings.getListView();
		list.performItemClick(null, position, position);
		idle();
		return ((DialogPreference) list.getAdapter().getItem(position)).getDialog();
	}

	/**
	 * Idling after the click lets the preference's close handling store or drop the value before
	 * the next step reads it.
	 */
	private static void press(Dialog dialog, int button) {
		((android.app.AlertDialog) dialog).getButton(button).performClick();
		idle();
	}

	/**
	 * Works only when the background was inflated from a resource, since it reads the id
	 * Robolectric recorded at creation.
	 */
	private static int resId(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Each dialog is confirmed before the next one opens. The final SettingConfig must hold every
	 * confirmed value, and the keyboard must then type with the saved reserved string.
	 */
	@Test
	public void settingsAreSavedUnderTheConfigKeysAndTheKeyboardFollows() {
		ImePreferences settings = Robolectric.buildActivity(ImePreferences.class).setup().get();
		Dialog volume = openPreference(settings, 0);
		((SeekBar) volume.findViewById(R.id.soundBar)).setProgress(80);
		assertEquals("Volume level: High", ((TextView) volume.findViewById(R.id.soundView)).getText().toString());
		// The sample player and its SoundPool are reached by field name, so renaming either field
		// breaks this test.
		Object sample = ReflectionHelpers.getField(settings.getListView().getAdapter().getItem(0), "mSoundManager");
		SoundPool pool = ReflectionHelpers.getField(sample, "mSoundPool");
		List<ShadowSoundPool.Playback> played = shadowOf(pool).getResourcePlaybacks(R.raw.keypresssound);
		// The most recent playback follows the bar: progress 80 gives volume 80 / 100 = 0.8.
		assertEquals(0.8f, played.get(played.size() - 1).leftVolume, 0.001f);
		press(volume, DialogInterface.BUTTON_POSITIVE);
		Dialog delay = openPreference(settings, 1);
		((SeekBar) delay.findViewById(R.id.soundBar)).setProgress(0);
		assertEquals("Delay: Shortest", ((TextView) delay.findViewById(R.id.soundView)).getText().toString());
		press(delay, DialogInterface.BUTTON_POSITIVE);
		Dialog swipe = openPreference(settings, 3);
		SeekBar swipeBar = swipe.findViewById(R.id.soundBar);
		// 61 reads back as 80. In the pairs tested below, a nonzero progress moves up to the next
		// multiple of 20.
		swipeBar.setProgress(61);
		assertEquals(80, swipeBar.getProgress());
		press(swipe, DialogInterface.BUTTON_POSITIVE);
		// Visits rows 2, 4 and 5: the step is 2 after row 2 and 1 after that, so row 3, the swipe
		// dialog, is skipped. Each click toggles a check box, and the assertions below expect
		// vibration, auto caps and auto period all false.
		for (int checkBox = 2; checkBox <= 5; checkBox += checkBox == 2 ? 2 : 1) {
			settings.getListView().performItemClick(null, checkBox, checkBox);
		}
		Dialog reserved = openPreference(settings, 6);
		((EditText) reserved.findViewById(R.id.editText2)).setText("thanks");
		press(reserved, DialogInterface.BUTTON_POSITIVE);
		// Reopening and cancelling with "no" typed must leave the confirmed "thanks" in place.
		reserved = openPreference(settings, 6);
		((EditText) reserved.findViewById(R.id.editText2)).setText("no");
		press(reserved, DialogInterface.BUTTON_NEGATIVE);

		SettingConfig config = new SettingConfig(settings);
		assertEquals(80, config.getVolume());
		// Delay progress 0, labelled "Shortest", is stored as 300.
		assertEquals(300, config.getPressDelayTime());
		assertEquals(80, config.getSwipeSensitivity());
		assertFalse(config.getVibration());
		assertFalse(config.isAutoCapon());
		assertFalse(config.isAutoPeriod());
		assertEquals("thanks", config.getReservedStrings().get(1));

		startKeyboard(newField());
		// The taps give "hi  "; the 8/5 swipe then appends the saved reserved string.
		tap(2, 2, 8, 8);
		assertEquals("hi  ", text());
		swipe(8, 5);
		assertEquals("hi  thanks", text());
	}

	/**
	 * The label band changes exactly at each boundary: 0 is Silent, 1–33 Low, 34–66 Middle, 67–99
	 * High and 100 Max. Cancelling must keep the stored values: volume 35, which the opening
	 * "Middle" reflects, and swipe 60.
	 */
	@Test
	public void pressEffectBandsAndCancelRestores() {
		ImePreferences settings = Robolectric.buildActivity(ImePreferences.class).setup().get();
		Dialog volume = openPreference(settings, 0);
		SeekBar bar = volume.findViewById(R.id.soundBar);
		TextView label = volume.findViewById(R.id.soundView);
		assertEquals("Volume level: Middle", label.getText().toString());
		String[] bands = {"Silent", "Low", "Low", "Middle", "Middle", "High", "High", "Max"};
		int[] values = {0, 1, 33, 34, 66, 67, 99, 100};
		for (int i = 0; i < values.length; i++) {
			bar.setProgress(values[i]);
			assertEquals("Volume level: " + bands[i], label.getText().toString());
		}
		press(volume, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(35, new SettingConfig(settings).getVolume());

		Dialog swipe = openPreference(settings, 3);
		SeekBar swipeBar = swipe.findViewById(R.id.soundBar);
		// Each pair is {progress set, progress read back}.
		int[][] snaps = {{0, 0}, {1, 20}, {33, 40}, {41, 60}, {79, 80}, {81, 100}};
		for (int[] snap : snaps) {
			swipeBar.setProgress(snap[0]);
			assertEquals(snap[1], swipeBar.getProgress());
		}
		press(swipe, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(60, new SettingConfig(settings).getSwipeSensitivity());
	}

	/**
	 * List rows 7 to 10 open the four activities in the order of targets.
	 */
	@Test
	public void settingsEntriesOpenPickersTutorialAndAbout() {
		ImePreferences settings = Robolectric.buildActivity(ImePreferences.class).setup().get();
		Class<?>[] targets = {SkinPickerActivity.class, CandidateSkinPickerActivity.class,
				TutorialUiActivity.class, AboutPageActivity.class};
		for (int i = 0; i < targets.length; i++) {
			settings.getListView().performItemClick(null, 7 + i, 7 + i);
			assertEquals(targets[i].getName(), nextActivity(settings));
		}
	}

	/**
	 * Each picker starts with index 1 stored under its key, so its grid marks item 1. Clicking
	 * item 0 must move the mark, store 0 and show a "You have selected" toast. Because getInt
	 * defaults to 1, reading 0 proves the write.
	 */
	@Test
	public void skinPickersMarkSaveAndToastTheChoice() {
		Class<?>[] pickers = {SkinPickerActivity.class, KeyboardSkinPickerActivity.class, CandidateSkinPickerActivity.class};
		String[] keys = {"SKIN_TYPE", "THEME_TYPE", "CANDIDATE_TYPE"};
		// the pictures of "Classic Black", "Light Purple & White Theme" and "Black Candidate Theme"
		int[] secondImages = {R.drawable.backgroundblack, R.drawable.backgroundblue1, R.drawable.backgroundukflag};
		for (int i = 0; i < pickers.length; i++) {
			// commit() writes synchronously, so the picker built next reads 1.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putInt(keys[i], 1).commit();
			Activity picker = Robolectric.buildActivity((Class<Activity>) pickers[i]).setup().get();
			GridView grid = picker.findViewById(R.id.gv_image);
			assertEquals(R.drawable.theme_picked, layer(grid, 1));
			assertEquals(secondImages[i], item(grid, 1).get("Image"));
			grid.performItemClick(null, 0, 0);
			assertEquals(R.drawable.theme_picked, layer(grid, 0));
			assertEquals(R.drawable.theme_unpick, layer(grid, 1));
			assertEquals(0, PreferenceManager.getDefaultSharedPreferences(picker).getInt(keys[i], 1));
			assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().startsWith("You have selected"));
		}

		// Choosing item 1 in SkinPickerActivity must give the next keyboard the backgroundblack
		// picture with white key text.
		Activity skins = Robolectric.buildActivity(SkinPickerActivity.class).setup().get();
		((GridView) skins.findViewById(R.id.gv_image)).performItemClick(null, 1, 1);
		startKeyboard(newField());
		assertEquals(R.drawable.backgroundblack, resId(view.getRoundKeyboard()));
		assertEquals(Color.WHITE, (int) ReflectionHelpers.getField(view.getRoundKeyboard().getChildAt(0), "keyTextColor"));
	}

	/**
	 * Each grid row is a map holding its picture under "Image" and its picked or unpicked marker
	 * under "Layer".
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> item(GridView grid, int position) {
		return (Map<String, Object>) grid.getAdapter().getItem(position);
	}

	private static Object layer(GridView grid, int position) {
		return item(grid, position).get("Layer");
	}

	/**
	 * For each launcher, with the second keyboard flag false it opens the user guide and finishes
	 * itself; with both flags true it opens ImePreferences.
	 */
	@Test
	public void launchersOpenSettingsOnlyWhenThisKeyboardIsCurrent() {
		Class<?>[] launchers = {LaunchSelectorActivity.class, SettingLauncherActivity.class};
		for (Class<?> launcher : launchers) {
			setKeyboardState(true, false);
			Activity started = Robolectric.buildActivity((Class<Activity>) launcher).setup().get();
			assertEquals(UserGuideActivity.class.getName(), nextActivity(started));
			assertTrue(started.isFinishing());
			setKeyboardState(true, true);
			started = Robolectric.buildActivity((Class<Activity>) launcher).setup().get();
			assertEquals(ImePreferences.class.getName(), nextActivity(started));
		}
	}

	/**
	 * Only the step matching the keyboard state is enabled. The guide re-reads the state on resume
	 * and when the window regains focus, which is why the state changes are made between
	 * pause/resume and between the two focus changes.
	 */
	@Test
	public void userGuideStepsFollowTheKeyboardState() {
		setKeyboardState(false, false);
		ActivityController<UserGuideActivity> controller = Robolectric.buildActivity(UserGuideActivity.class).setup();
		UserGuideActivity guide = controller.get();
		Button[] steps = {guide.findViewById(R.id.imgbutton1), guide.findViewById(R.id.imgbutton2),
				guide.findViewById(R.id.imgbutton3), guide.findViewById(R.id.imgbutton4)};
		assertEnabled(steps, true, false, false, false);
		steps[0].performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, nextActivity(guide));

		setKeyboardState(true, false);
		controller.pause().resume();
		assertEnabled(steps, false, true, false, false);
		steps[1].performClick();
		// Focus is dropped before the state changes and regained after it, so the guide sees the
		// new state on the focus gain.
		controller.windowFocusChanged(false);
		setKeyboardState(true, true);
		controller.windowFocusChanged(true);
		assertEnabled(steps, false, false, true, true);
		steps[2].performClick();
		assertEquals(TutorialUiActivity.class.getName(), nextActivity(guide));
		steps[3].performClick();
		assertEquals(ImePreferences.class.getName(), nextActivity(guide));
	}

	/**
	 * enabled needs at least steps.length values; a failure message names the step counted from 1.
	 */
	private static void assertEnabled(Button[] steps, boolean... enabled) {
		for (int i = 0; i < steps.length; i++) {
			assertEquals("step " + (i + 1), enabled[i], steps[i].isEnabled());
		}
	}

	/**
	 * Both about screens use the view id about_page but differ in their background drawable.
	 */
	@Test
	public void aboutPagesOpenWithTheirBackground() {
		Activity about = Robolectric.buildActivity(AboutPageActivity.class).setup().get();
		assertEquals(R.drawable.userguidebgd1, resId(about.findViewById(R.id.about_page)));
		about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(R.drawable.tutorial_edittext_frame, resId(about.findViewById(R.id.about_page)));
	}
}
