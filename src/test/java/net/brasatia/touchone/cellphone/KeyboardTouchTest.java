/*
 * Types through the laid-out keyboard as a user would, with taps, swipes, long presses and held
 * drags at the KEY_POINTS positions, and checks the field text, the key labels and the candidate
 * strip after each step. Settings are changed through the default shared preferences and take
 * effect only on a keyboard started afterwards with startKeyboard(newField()), which is why tests
 * that change them begin again. Held gestures wait with Thread.sleep because the keyboard times
 * those presses with the wall clock; the candidate strip's long press is instead timed through the
 * looper with advance.
 */
package net.brasatia.touchone.cellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import net.brasatia.touchone.cellphone.Candidate.CandidateView;
import net.brasatia.touchone.cellphone.Keyboard.IKeyCode;
import net.brasatia.touchone.cellphone.Keyboard.Key;
import net.brasatia.touchone.cellphone.Setting.ImePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

/** The keyboard used through touches on its laid-out views. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTouchTest extends KeyboardTestBase {

	/**
	 * The same preferences the settings screen writes; an edit is read by the next keyboard that
	 * is started.
	 */
	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private Key key(int index) {
		return (Key) view.getRoundKeyboard().getChildAt(index);
	}

	private String label(int index) {
		// A key's first label, which the tests use to see what a key currently shows.
		return key(index).getKeyTextList().get(0).getText();
	}

	@Test
	public void tapsTypePredictivelyByKeySequence() {
		// Starting the field capitalises the first letter, and the strip shows the word as typed
		// in button 1; key 8 adds the spaces between words.
		tap(5, 0, 6);
		assertEquals("Tap", text());
		assertEquals("Tap", candidate(1));
		tap(8, 5, 3, 8, 0, 1, 2, 2, 3);
		assertEquals("Tap to begin", text());
	}

	@Test
	public void swipesTypeTheSwipedLettersWithPrefixCandidates() {
		// A swipe types one chosen letter; the strip also offers words one letter off the prefix.
		swipe(6, 2);
		swipe(4, 11);
		assertEquals("Sw", text());
		// words one letter off the typed prefix come in too
		assertTrue(candidates().toString(), candidates().contains("So"));
		tap(8);
		// After the space in the middle of a sentence, the swiped letter stays lower case.
		swipe(6, 2);
		assertEquals("Sw s", text());
	}

	@Test
	public void candidateStripCommitsPagesAndReturns() {
		tap(5, 0, 6);
		// Choosing button 0 commits its word with a trailing space and leaves the strip empty.
		click(view.getCandidatesView().getChildAt(0));
		assertEquals("Tar ", text());
		assertEquals("", candidate(1));

		tap(5);
		CandidateView strip = view.getCandidatesView();
		int stripHeight = strip.getHeight();
		touchView(strip.getChildAt(1), MotionEvent.ACTION_DOWN);
		// The strip's long press is timed on the looper, so advance, not a sleep, holds it for
		// 1000 ms; the strip grows taller, child 15 turns its page, and child 14 shrinks it back.
		advance(1000);
		touchView(strip.getChildAt(1), MotionEvent.ACTION_UP);
		assertTrue(strip.getHeight() > stripHeight);
		String first = candidate(3);
		click(strip.getChildAt(15));
		assertFalse(first.equals(candidate(3)));
		click(strip.getChildAt(14));
		assertEquals(stripHeight, strip.getHeight());
	}

	@Test
	public void spacePunctuationDoubleSpaceAndAutoCapital() {
		// Two spaces after "Hi" give "Hi. ", and the next letter is capitalised.
		tap(2, 2, 8, 8);
		assertEquals("Hi. ", text());
		tap(2);
		assertEquals("Hi. I", text());

		startKeyboard(newField());
		tap(2, 2, 8);
		// The '.' typed this way after "Hi " ends up before the trailing space, giving the same
		// "Hi. ".
		swipe(8, 3);
		tap(18);
		assertEquals("Hi. ", text());

		// With both settings off, the double space stays two spaces and nothing is capitalised.
		prefs().edit().putBoolean("auto_cap", false).putBoolean("double_space_period", false).commit();
		startKeyboard(newField());
		tap(2, 2, 8, 8);
		assertEquals("hi  ", text());
	}

	/** Swipes a little left from the centre and holds past the backspace's repeat threshold. */
	private void holdShortSwipeLeftOnCentre() throws InterruptedException {
		float x = keyX(8), y = keyY(8);
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The drag is a tenth of the view's width to the left, a short swipe that is held rather
		// than released at once.
		touch(MotionEvent.ACTION_MOVE, x - view.getWidth() / 10f, y);
		// Two moves 1100 ms apart give the repeat time to start, so more than one character goes.
		Thread.sleep(1100);
		touch(MotionEvent.ACTION_MOVE, x - view.getWidth() / 10f, y);
		Thread.sleep(500);
		touch(MotionEvent.ACTION_UP, x - view.getWidth() / 10f, y);
	}

	@Test
	public void centreSwipeLeftDeletesAndHoldRepeats() throws InterruptedException {
		tap(5, 0, 6, 8, 5, 3, 8);
		swipe(8, 9);
		assertEquals("Tap to", text());

		holdShortSwipeLeftOnCentre();
		assertTrue(text(), text().length() < "Tap to".length() - 1);

		startKeyboard(newField());
		tap(5, 0, 6, 8, 5, 3, 8, 0, 1, 2, 2, 3, 8);
		float x = keyX(8), y = keyY(8);
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Dragging to the far left edge of the view turns the repeat into whole-word deletion.
		touch(MotionEvent.ACTION_MOVE, 2, y);
		Thread.sleep(1100);
		touch(MotionEvent.ACTION_MOVE, 1, y);
		Thread.sleep(300);
		touch(MotionEvent.ACTION_UP, 1, y);
		// far left, the held backspace deletes whole words; the release deletes one more character
		assertTrue(text(), Arrays.asList("Tap to ", "Tap to", "Tap ", "Tap", "").contains(text()));

		// held on a composing word, it edits the word and the strip on the UI thread
		startKeyboard(newField());
		// An array, so the anonymous watcher can record whether any text change ran off the main
		// looper.
		final boolean[] offUiThread = {false};
		field.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				offUiThread[0] |= Looper.myLooper() != Looper.getMainLooper();
			}
		});
		tap(5, 0, 6);
		holdShortSwipeLeftOnCentre();
		assertTrue(text(), text().length() < "Tap".length() - 1);
		assertFalse(offUiThread[0]);
	}

	@Test
	public void centreSwipeDownAddsNewLineOrPerformsAction() {
		tap(2, 2);
		swipe(8, 12);
		// Swiping down from the centre adds a new line, and the letter after it is capitalised.
		assertEquals("Hi\n", text());
		swipe(6, 2);
		assertEquals("Hi\nS", text());

		EditText go = newField();
		// A single-line field with IME_ACTION_GO gets the action from the centre swipe instead of
		// a new line, and its text stays empty.
		go.setSingleLine();
		go.setImeOptions(EditorInfo.IME_ACTION_GO);
		final int[] action = {0};
		go.setOnEditorActionListener((v, id, event) -> {
			action[0] = id;
			return true;
		});
		startKeyboard(go);
		swipe(8, 1);
		assertEquals(EditorInfo.IME_ACTION_GO, action[0]);
		assertEquals("", text());
	}

	@Test
	public void shiftAndCapsLock() {
		// Auto-capital is turned off here so that each capital letter comes only from shift or
		// caps lock.
		prefs().edit().putBoolean("auto_cap", false).commit();
		startKeyboard(newField());
		swipe(8, 6);
		assertEquals("SHIFT", label(8));
		tap(2);
		// A shift lasts for one letter: after it the centre label goes back to the dash, and the
		// next word comes out lower case.
		assertEquals("\u2014", label(8));
		tap(8);
		swipe(8, 3);
		// Caps lock stays on across letters and words; the same swipe turns it off.
		assertEquals("CAPS", label(8));
		tap(5, 0, 6);
		assertEquals("I TAP", text());
		assertEquals("TAP", candidate(1));
		swipe(8, 3);
		assertEquals("\u2014", label(8));
	}

	@Test
	public void digitsSymbolGridAndEmojiGrid() {
		// Keys 9, 15 and 14 type "16" and leave the symbol grid, child 1 of the view, showing.
		tap(9, 15, 14);
		assertEquals("16", text());
		ViewGroup grid = (ViewGroup) view.getChildAt(1);
		assertEquals(View.VISIBLE, grid.getVisibility());
		click(grid.getChildAt(7));
		assertEquals("16#", text());
		assertEquals(View.VISIBLE, view.getRoundKeyboard().getVisibility());

		tap(14);
		// Grid button 23 removes the "#"; grid button 18 brings back the round keyboard.
		click(grid.getChildAt(23));
		assertEquals("16", text());
		click(grid.getChildAt(18));
		assertEquals(View.VISIBLE, view.getRoundKeyboard().getVisibility());

		view.switchKeyboard(IKeyCode.KEYBOARD_EMOJI);
		click(grid.getChildAt(0));
		// In the emoji grid, typing leaves the grid showing.
		assertEquals("16\ud83d\ude03", text());
		assertEquals(View.VISIBLE, grid.getVisibility());
	}

	@Test
	public void longPressShowsNeighboursAndLongSwipeTypesOne() throws InterruptedException {
		// With a zero delay, longPress only has to wait its extra 400 ms.
		prefs().edit().putInt("long_press_delay", 0).commit();
		startKeyboard(newField());
		// Long-pressing key 1 puts neighbour letters on other keys and hides key 4 until the
		// finger lifts.
		longPress(1);
		assertEquals("F", label(2));
		assertEquals("E", label(8));
		assertEquals(View.INVISIBLE, key(4).getVisibility());
		moveTo(8);
		touch(MotionEvent.ACTION_UP, keyX(8), keyY(8));
		assertEquals("E", text());
		assertEquals(View.VISIBLE, key(4).getVisibility());
	}

	@Test
	public void reservedGesturesShowAndType() throws InterruptedException {
		// Reserved strings are set by preference key; the third is longer than a key label can
		// show.
		prefs().edit().putInt("long_press_delay", 0).putString("RESERVED_STRING_1", "hello")
				.putString("RESERVED_STRING_3", "see you later").commit();
		startKeyboard(newField());
		longPress(8);
		assertEquals("hello", label(0));
		// Labels longer than seven characters are cut to their first five plus "...".
		assertEquals("see y...", label(4));
		moveTo(0);
		touch(MotionEvent.ACTION_UP, keyX(0), keyY(0));
		assertEquals("hello", text());
		swipe(8, 2);
		assertEquals("hellosee you later", text());
		swipe(6, 2);
		// The reserved text ends no sentence, so the next swiped letter stays lower case.
		assertEquals("hellosee you laters", text());
	}

	@Test
	public void editKeyboardSelectsCopiesMovesPastesAndCuts() {
		tap(2, 2, 8);
		// Key 20 switches to the edit keyboard, where each action is a drag from the centre to a
		// key.
		tap(20);
		editAction(6);
		// Key 6 selects, here the whole text, and key 0 copies it.
		editAction(0);
		ClipboardManager clipboard = (ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Hi ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		editAction(7);
		assertEquals(0, field.getSelectionEnd());
		editAction(2);
		assertEquals("Hi Hi ", text());
		editAction(6);
		// Key 4 cuts the whole "Hi Hi ", so the next paste puts it all back.
		editAction(4);
		assertEquals("", text());
		editAction(2);
		assertEquals("Hi Hi ", text());
		tap(20);
		assertEquals("\u2014", label(8));
	}

	@Test
	public void heldArrowRepeats() throws InterruptedException {
		final int[] lefts = {0};
		field.setOnKeyListener((v, code, event) -> {
			// Counts only the DOWN events of left arrows; returning false leaves each key to the
			// field.
			lefts[0] += code == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN ? 1 : 0;
			return false;
		});
		tap(20);
		touch(MotionEvent.ACTION_DOWN, keyX(8), keyY(8));
		moveTo(7);
		// The drag is held on key 7 for 1600 ms of wall clock and then 500 ms more, enough for at
		// least two repeats.
		Thread.sleep(1600);
		moveTo(7);
		Thread.sleep(500);
		idle();
		assertTrue("lefts: " + lefts[0], lefts[0] >= 2);
		touch(MotionEvent.ACTION_UP, keyX(7), keyY(7));
	}

	@Test
	public void longPressOnEditCentreSelectsWithArrows() throws InterruptedException {
		prefs().edit().putInt("long_press_delay", 0).commit();
		startKeyboard(newField());
		tap(2, 2, 8, 20);
		longPress(8);
		// On the edit keyboard a long press on the centre shows an arrow on key 7; choosing it
		// extends a selection.
		assertEquals("\u2b05", label(7));
		moveTo(7);
		touch(MotionEvent.ACTION_UP, keyX(7), keyY(7));
		assertTrue(field.hasSelection());
	}

	private void editAction(int key) {
		touch(MotionEvent.ACTION_DOWN, keyX(8), keyY(8));
		moveTo(key);
		touch(MotionEvent.ACTION_UP, keyX(key), keyY(key));
	}

	@Test
	public void longPressOnEditKeyOffersInputOptions() throws InterruptedException {
		prefs().edit().putInt("long_press_delay", 0).commit();
		startKeyboard(newField());
		longPress(20);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// Item 1 of the dialog opens the settings screen.
		shadowOf(dialog).clickOnItem(1);
		assertEquals(ImePreferences.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void landscapeDocksToOneSideAndMoves() {
		RuntimeEnvironment.setQualifiers("+land");
		startKeyboard(newField());
		View round = view.getRoundKeyboard();
		// In landscape the round keyboard sits against the right edge; child 3 of the view moves
		// it to the left edge.
		assertTrue(round.getLeft() > 0);
		assertEquals(view.getWidth(), round.getRight());
		click(view.getChildAt(3));
		assertEquals(0, round.getLeft());
	}

	@Test
	public void keyPressClicksAtVolumeAndVibratesWhenOn() {
		ShadowVibrator vibrator = shadowOf(ime.getSystemService(Vibrator.class));
		tap(5);
		// The default click volume is 0.35, and vibration is on.
		assertEquals(0.35f, sounds().get(0).leftVolume, 0.001f);
		assertTrue(vibrator.isVibrating());

		prefs().edit().putInt("sound", 80).putBoolean("keypress_vibration", false).commit();
		startKeyboard(newField());
		// The vibrator is one system service shared by both keyboards, so its state from the first
		// tap is cleared.
		vibrator.reset();
		tap(5);
		assertEquals(0.8f, sounds().get(0).leftVolume, 0.001f);
		assertFalse(vibrator.isVibrating());
	}

	private List<ShadowSoundPool.Playback> sounds() {
		// The SoundPool is a private field of the sound manager and is read through reflection,
		// then its plays of the key sound are listed.
		SoundPool pool = ReflectionHelpers.getField(ime.getSoundManager(), "mSoundPool");
		return shadowOf(pool).getResourcePlaybacks(R.raw.keypresssound);
	}
}
