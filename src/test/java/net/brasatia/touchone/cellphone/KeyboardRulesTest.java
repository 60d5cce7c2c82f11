/*
 * Checks the rules that typing rests on, one at a time: how a drag is sorted into one of twelve
 * directions, how the dictionary is searched by key sequence and by prefix, when the next letter
 * is capitalised, how spaces and punctuation combine, and how the candidate strip pages through a
 * long list. Each test drives the NimbusInputMethod and view that KeyboardTestBase starts before
 * it, either by touches or by calling the input method directly.
 */
package net.brasatia.touchone.cellphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.brasatia.touchone.cellphone.Candidate.CandidateView;
import net.brasatia.touchone.cellphone.Keyboard.RoundKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the keyboard jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardRulesTest extends KeyboardTestBase {

	/**
	 * Only a DOWN and one MOVE are sent and never an UP, so the direction is read while nothing is
	 * typed; the strip height is added as keyY adds it.
	 */
	private int direction(float dx, float dy) {
		// from a point on no key, so that only the gesture is read
		float x = 110 * GlobalVariables.RATIO_X, y = 5 * GlobalVariables.RATIO_Y + view.getCandidatesView().getHeight();
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		return view.getRoundKeyboard().getMoveDirection();
	}

	@Test
	public void moveDirectionIsOneOfTwelveSectors() {
		// For d = 1, offset gives an angle of -75 degrees and about (10.4, 38.6), so the point
		// lies down and a little right of the start; each following d turns it by 30 degrees.
		for (int d = 1; d <= 12; d++) {
			float[] o = offset(d, 40);
			assertEquals(d, direction(o[0], o[1]));
		}
		// straight moves fall just off the axis
		assertEquals(4, direction(40, 0));
		assertEquals(9, direction(-40, 0));
		assertEquals(6, direction(0, -40));
		assertEquals(1, direction(0, 40));
	}

	@Test
	public void dictionarySearchesByKeySequenceRangeAndByPrefixWithOneWrongLetter() {
		DBAdapter db = new DBAdapter(ime);
		db.open();
		List<Float> caps = new ArrayList<Float>();
		// The words for "53" must start with one of t, u, v and then one of m, n, o, come shortest
		// first, and have one caps value each.
		List<String> words = db.searchByKeySequence("53", caps);
		assertEquals("to", words.get(0));
		assertEquals(words.size(), caps.size());
		for (String w : words) {
			assertTrue(w, w.matches("[tuv][mno].*"));
		}
		for (int i = 1; i < words.size(); i++) {
			assertTrue(words.get(i - 1).length() <= words.get(i).length());
		}

		// The capital S is still matched, and "swear" differs from "swee" only in its fourth
		// letter, so one wrong letter among the first four is allowed.
		words = db.searchByPrefix("Swee", caps);
		assertTrue(words.toString(), words.contains("sweet"));
		assertTrue(words.toString(), words.contains("swear"));
		for (String w : words) {
			int wrong = 0;
			for (int i = 0; i < 4; i++) {
				wrong += w.charAt(i) == "swee".charAt(i) ? 0 : 1;
			}
			assertTrue(w, wrong <= 1);
		}

		words = db.searchByPrefix("i", caps);
		assertEquals("i", words.get(0));
		assertTrue(caps.get(0) > 0.5f);
		for (String w : words) {
			assertTrue(w, w.startsWith("i"));
		}
		// Exact match first, then longer words in order of length.
		words = db.searchByPrefix("understand", caps);
		assertEquals(Arrays.asList("understand", "understands", "understanding"), words.subList(0, 3));
	}

	@Test
	public void capitalNamesAreOfferedTwice() {
		// The word as typed sits in button 1 and its other casing in button 0.
		tap(2);
		assertEquals("I", candidate(1));
		tap(8, 1, 0, 5, 2, 1);
		assertEquals("David", candidate(1));
		assertEquals("david", candidate(0));
	}

	private boolean autoShiftAfter(String before) {
		field.setText(before);
		field.setSelection(before.length());
		return ime.shouldAutoShift();
	}

	@Test
	public void autoShiftAtFieldStartAndAfterSentenceOrLineEnd() {
		assertTrue(autoShiftAfter(""));
		assertTrue(autoShiftAfter("Hi. "));
		assertTrue(autoShiftAfter("Hi?  "));
		assertTrue(autoShiftAfter("Hi\n"));
		assertFalse(autoShiftAfter("Hi"));
		assertFalse(autoShiftAfter("Hi "));
		assertFalse(autoShiftAfter("Hi, "));
	}

	@Test
	public void doubleSpaceAndPunctuationBeforeTrailingSpace() throws InterruptedException {
		// The second space right after "9" becomes ". ", while a third space and a space after the
		// word "a" stay plain.
		field.setText("9");
		field.setSelection(1);
		ime.handleSpace();
		ime.handleSpace();
		assertEquals("9. ", text());
		ime.handleSpace();
		assertEquals("9.  ", text());
		field.setText("have a");
		field.setSelection(6);
		ime.handleSpace();
		assertEquals("have a ", text());

		field.setText("hi");
		field.setSelection(2);
		ime.handleSpace();
		// Thread.sleep passes wall-clock time, not the paused looper's time, so the second space
		// comes 600 ms later and no period is added.
		Thread.sleep(600);
		ime.handleSpace();
		assertEquals("hi  ", text());

		field.setText("hi ");
		field.setSelection(3);
		// After a word the '?' goes before the trailing space; after "9 " the '.' is simply
		// appended.
		ime.handleSymbol('?');
		assertEquals("hi? ", text());
		field.setText("9 ");
		field.setSelection(2);
		ime.handleSymbol('.');
		assertEquals("9 .", text());
	}

	@Test
	public void candidatePagesWrapAndLastPageIsShort() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			list.add("w" + i);
		}
		CandidateView strip = view.getCandidatesView();
		strip.setCandidates(list);
		// The first two list entries trade places in the strip: w0 is in button 1 and w1 in button
		// 0.
		assertEquals("w1", candidate(0));
		assertEquals("w0", candidate(1));
		assertEquals("w13", candidate(13));
		View next = strip.getChildAt(15);
		// Child 15 pages forward; button 3 goes from w3 to w14 to w25, so each page moves 11
		// entries.
		next.performClick();
		assertEquals("w14", candidate(3));
		next.performClick();
		assertEquals("w25", candidate(3));
		assertEquals("w29", candidate(7));
		// The third page ends at w29 in button 7, so button 8 is blank; the next click wraps back
		// to the first page.
		assertEquals("", candidate(8));
		next.performClick();
		assertEquals("w3", candidate(3));
	}
}
