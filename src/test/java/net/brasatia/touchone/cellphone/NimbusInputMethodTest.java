/*
 * Checks what a freshly started keyboard holds: a dictionary database file, the round keyboard
 * with its 21 keys, the hidden 24-key symbol grid, the candidate strip, and the default skin. It
 * then removes the keyboard's window and checks that the long-press threads of both keyboards end.
 */
package net.brasatia.touchone.cellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;

import java.util.Arrays;

import net.brasatia.touchone.cellphone.Keyboard.RoundKeyboard;
import net.brasatia.touchone.cellphone.Keyboard.SquareKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NimbusInputMethodTest extends KeyboardTestBase {

	@Test
	public void keyboardStartsWithDictionaryKeysAndCandidateStrip() throws InterruptedException {
		// The database file has to exist with content before any search.
		assertTrue(ime.getDatabasePath(NimbusInputMethod.DB_NAME).length() > 0);
		RoundKeyboard round = view.getRoundKeyboard();
		assertEquals(21, round.getChildCount());
		assertEquals(View.VISIBLE, round.getVisibility());
		assertTrue(view.getCandidatesView().getHeight() > 0);
		assertTrue(round.getHeight() > 0);
		// the round keyboard, the symbol grid, the candidate strip and the landscape controls
		assertEquals(5, view.getChildCount());
		assertTrue(view.getChildAt(1) instanceof SquareKeyboard);
		assertEquals(24, ((SquareKeyboard) view.getChildAt(1)).getChildCount());
		assertEquals(View.INVISIBLE, view.getChildAt(1).getVisibility());
		// the default skin of the settings
		assertEquals(R.drawable.backgroundblue1, shadowOf(round.getBackground()).getCreatedFromResId());
		// The text colour is a private field, so it is read through reflection.
		assertEquals(Color.BLACK, (int) ReflectionHelpers.getField(round.getChildAt(0), "keyTextColor"));

		// a keyboard taken out of its window stops the long-press threads of its two keyboards
		long threads = longPressThreads();
		activity.getWindowManager().removeViewImmediate((View) view.getParent());
		// The threads need a moment to stop after the view is removed.
		Thread.sleep(300);
		assertEquals(threads - 2, longPressThreads());
	}

	/**
	 * Threads are found by "KeyboardBase" appearing in their stack traces.
	 */
	private static long longPressThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> Arrays.toString(t.getStackTrace()).contains("KeyboardBase")).count();
	}
}
