/*
 * Tests that run TutorialUiActivity with the real keyboard attached to its input field. Each stage
 * is advanced by stepping the Robolectric clock together with some wall-clock time until the
 * shared TutorialAnimationManager instance stops showing. The tests then check the field text, the
 * keyboard lock and the activity started next. The controller is kept in a field so the @After
 * method can tear down whatever a test left open. Other tests cover a jump straight to stage 4,
 * closing before focus, pausing mid-stage, a keyboard that is not current, and a set system
 * property.
 */
package net.brasatia.touchone.cellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import net.brasatia.touchone.cellphone.Setting.ImePreferences;
import net.brasatia.touchone.cellphone.Tutorial.TutorialAnimationManager;
import net.brasatia.touchone.cellphone.Tutorial.TutorialUiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/** The tutorial drives the real keyboard stage by stage. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest extends KeyboardTestBase {

	/**
	 * Set only by openTutorial and stays null in tests that never call it, which closeTutorial
	 * checks.
	 */
	private ActivityController<TutorialUiActivity> tutorial;

	private TutorialUiActivity openTutorial() {
		// Gives the window focus after setup; closingBeforeTheWindowHasTheFocus is the case that
		// leaves this out.
		tutorial = Robolectric.buildActivity(TutorialUiActivity.class).setup().windowFocusChanged(true);
		startKeyboard((EditText) tutorial.get().findViewById(R.id.inputfield));
		return tutorial.get();
	}

	@After
	public void closeTutorial() {
		// Skips teardown when the test already destroyed the activity itself.
		if (tutorial != null && !tutorial.get().isDestroyed()) {
			tutorial.pause().stop().destroy();
		}
	}

	/**
	 * Lets the stage's animations and delays run a step, with some wall-clock time too: the
	 * keyboard times the double-space period by the wall clock.
	 */
	private static void step() throws InterruptedException {
		// 50 ms of scheduled time plus 20 ms of real sleep for each step.
		advance(50);
		Thread.sleep(20);
	}

	/** Lets the stage's animations and delays run until the condition holds, for a minute at most. */
	private void playUntil(BooleanSupplier done) throws InterruptedException {
		// At most 1200 steps × 50 ms = 60 s of scheduled time, plus up to 24 s of real sleep. On
		// timeout the message shows the field text and the dialogtext2 text.
		for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
			step();
		}
		assertTrue(text() + "|" + ((TextView) tutorial.get().findViewById(R.id.dialogtext2)).getText(), done.getAsBoolean());
	}

	/** Lets the stage's animations and delays run until it has ended. */
	private void play() throws InterruptedException {
		// The manager is a singleton reached through getManagerInstance, so its showing flag is
		// shared across the whole run.
		playUntil(() -> !TutorialAnimationManager.getManagerInstance().isOnShowing());
	}

	private void tapScreen() {
		tutorial.get().findViewById(R.id.guidetutorial).performClick();
		idle();
	}

	/**
	 * Stages 1 and 2 each type a sentence. Stage 3 types "Swipe is precise. " and unlocks the
	 * keyboard. Once the user deletes the text, the summary asks to go back to settings, and a tap
	 * opens ImePreferences and finishes the tutorial.
	 */
	@Test
	public void stagesDriveTheKeyboardToTheSummaryAndSettings() throws InterruptedException {
		setKeyboardState(true, true);
		TutorialUiActivity activity = openTutorial();
		tapScreen();
		play();
		assertEquals("Tap to begin. ", text());
		tapScreen();
		play();
		assertEquals("Ok. ", text());
		tapScreen();
		// stage 3 ends handing the keyboard to the user, who is to delete the text
		TextView third = activity.findViewById(R.id.dialogtext3);
		playUntil(() -> third.getText().toString().contains("Try it"));
		// Lets the last scheduled steps of stage 3 run before the field is read.
		advance(200);
		assertEquals("Swipe is precise. ", text());
		assertFalse(view.getRoundKeyboard().getKeyboardLockStatus());

		// Repeats the 8/9 swipe until the field is empty, as the user is asked to.
		while (text().length() > 0) {
			swipe(8, 9);
		}
		// Gives the deletion check scheduled time to see the empty field and start the next stage.
		advance(2500);
		play();
		assertEquals("Go back to settings", third.getText().toString().trim());
		tapScreen();
		assertEquals(ImePreferences.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Starts the INPUT_SWIPE task list directly. After the activity is destroyed, clearing the
	 * field and waiting 5 s must leave the header at "Stage 4:", meaning no check went on to the
	 * next stage.
	 */
	@Test
	public void leavingInStageFourStopsTheDeletionChecker() throws InterruptedException {
		setKeyboardState(true, true);
		TutorialUiActivity activity = openTutorial();
		TutorialAnimationManager.getManagerInstance().performTaskList(TutorialAnimationManager.INPUT_SWIPE);
		TextView third = activity.findViewById(R.id.dialogtext3);
		playUntil(() -> third.getText().toString().contains("Try it"));
		advance(200);
		tutorial.pause().stop().destroy();
		field.getText().clear();
		advance(5000);
		assertEquals("Stage 4:", ((TextView) activity.findViewById(R.id.dialogtext1)).getText().toString().trim());
	}

	@Test
	public void closingBeforeTheWindowHasTheFocus() {
		// Has no assertion and passes as long as the teardown throws nothing.
		Robolectric.buildActivity(TutorialUiActivity.class).setup().pause().stop().destroy();
	}

	/**
	 * 1500 ms into stage 1 the keyboard is locked. After two pause/resume cycles the stage must
	 * still finish, unlock the keyboard and type its text.
	 */
	@Test
	public void pauseDuringAStageLeavesTheKeyboardUsable() throws InterruptedException {
		setKeyboardState(true, true);
		openTutorial();
		tapScreen();
		advance(1500);
		assertTrue(view.getRoundKeyboard().getKeyboardLockStatus());
		for (int i = 0; i < 2; i++) {
			pauseAndResume();
			advance(1500);
		}
		play();
		assertFalse(view.getRoundKeyboard().getKeyboardLockStatus());
		assertEquals("Tap to begin. ", text());
	}

	/**
	 * Hides and re-shows the input view together with the activity; the sleeps give the wall-clock
	 * parts time to pass.
	 */
	private void pauseAndResume() throws InterruptedException {
		tutorial.pause();
		ime.onWindowHidden();
		Thread.sleep(300);
		idle();
		tutorial.resume();
		startInputView(true);
		Thread.sleep(300);
		idle();
	}

	@Test
	public void anotherKeyboardGetsTheChooseInputMethodDialog() {
		// With the second keyboard flag false, the first tap shows a chooser dialog instead of
		// starting stage 1.
		setKeyboardState(true, false);
		openTutorial();
		tapScreen();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Choose Input Method", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
	}

	@Test
	public void miuiUsersAreToldToAllowThePointerWindow() {
		// A non-empty value for this system property makes the tutorial show an alert dialog as
		// soon as it opens.
		ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
		openTutorial();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
