/*
 * Builds, once per instance, the fixed key tables for a touch keyboard: a lowercase main layout, a
 * caps layout with uppercase letters and punctuation, a shifted layout, an edit pad and a list of
 * long-click prompts. Each entry is a KeyData holding one or more labelled KeyTexts, a click code
 * and, for letter and space keys, a twelve-slot array of swipe codes. The constructor fills the
 * lists in a fixed order, because the edit and shifted layouts copy references out of the main and
 * caps lists by index instead of building their own keys. Codes are either character values or
 * constants from IKeyCode, and nothing here reads input.
 */
package net.brasatia.touchone.cellphone.Keyboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing IKeyCode puts its constants, such as KEYCODE_NEWLINE and EDITKEY_COPY, in scope
 * unqualified; apart from the constructor, the class has only private builder methods.
 */
public class KeyboardData implements IKeyCode {
	/**
	 * Twenty-one entries: 0 to 7 are the eight letter keys, 8 is the space key, 9 to 13 are the
	 * digits 1 to 5, 14 is the symbol key, 15 to 19 are the digits 6 to 0, and 20 is a key with no
	 * label and click code KEYBOARD_EDIT. The other layouts depend on these indices.
	 */
	public List<KeyData> MainKeyboard;
	/**
	 * Has the same twenty-one slots as MainKeyboard: uppercase letters at 0 to 7, the CAPS space
	 * key at 8, and punctuation where the digits were. The symbol key stays at 14, and ")" takes
	 * index 20 in place of the edit key.
	 */
	public List<KeyData> CaponKeyboard;
	/**
	 * Built from shared references: entries 0 to 7 are the CaponKeyboard letter objects, 8 is its
	 * own SHIFT space key, and 9 to 20 are the MainKeyboard digit, symbol and edit objects, so its
	 * indices line up one for one with MainKeyboard.
	 */
	public List<KeyData> ShiftedKeyboard;
	/**
	 * Twenty-five entries: the nine-key edit pad at 0 to 8, MainKeyboard entries 9 to 19 at the
	 * same indices, the ABC key at 20 and a second set of arrow keys at 21 to 24.
	 */
	public List<KeyData> EditKeyboard;
	/**
	 * Sixty-two entries: a lowercase and an uppercase prompt for each of the 26 letters in
	 * adjacent pairs, with lowercase at the even index, and then ten prompts for the space-key
	 * gestures from index 52.
	 */
	public List<KeyData> LongClickPromptList;
	
	/**
	 * The lists are created before any builder runs, and the builder order matters.
	 * initEditKeyboard reads MainKeyboard, and initShiftedKeyboard reads both MainKeyboard and
	 * CaponKeyboard by index. Running either of them before initMainKeyboard, or
	 * initShiftedKeyboard before initCaponKeyboard, would make get() throw
	 * IndexOutOfBoundsException on an empty list.
	 */
	public KeyboardData(){
		MainKeyboard = new ArrayList<KeyData>();
		CaponKeyboard = new ArrayList<KeyData>();
		ShiftedKeyboard = new ArrayList<KeyData>();
		EditKeyboard = new ArrayList<KeyData>();
		LongClickPromptList = new ArrayList<KeyData>();
		initMainKeyboard();
		initCaponKeyboard();
		initEditKeyboard();
		initLongClickPromptKeys();
		initShiftedKeyboard();
	}
	
	/**
	 * Each letter key gets its KeyTexts, a tap code and a twelve-slot swipeCodeList in which slots
	 * holding 0 carry no letter. For the A-B-C key, slots 0 to 2 give 'b', 3 to 5 give 'c', 6 to 8
	 * give 0 and 9 to 11 give 'a'. A swipe in slot 4 therefore yields 'c', while a tap or a
	 * slot-10 swipe yields 'a'.
	 */
	private void initMainKeyboard(){
		// One local is reassigned for every key, and each add stores a fresh KeyData, so no two
		// entries in this list share an object.
		KeyData keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("A", 174, 111, 24));
		keyData.keyTexts.add(new KeyText("B", 226, 125, 24));
		keyData.keyTexts.add(new KeyText("C", 216, 70, 24));
		keyData.swipeCodeList = new int[]{'b','b','b','c','c','c',0,0,0,'a','a','a'};
		keyData.clickCode = 'a';
		MainKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("D", 279, 47, 24));
		keyData.keyTexts.add(new KeyText("E", 300, 96, 24));
		keyData.keyTexts.add(new KeyText("F", 330, 47, 24));
		// 'e' sits in slot 11 and slot 0, the two ends of the array, so the E range spans the wrap
		// from the last slot to the first.
		keyData.swipeCodeList = new int[]{'e','f','f','f',0,0,0,0,'d','d','d','e'};
		keyData.clickCode = 'd';
		MainKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("G", 386, 70, 24));
		keyData.keyTexts.add(new KeyText("H", 371, 125, 24));
		keyData.keyTexts.add(new KeyText("I", 427, 111, 24));
		keyData.swipeCodeList = new int[]{'i','i','i',0,0,0,'g','g','g','h','h','h'};
		// Unlike the A-B-C and D-E-F keys, the tap code here is the third label, 'i', and not the
		// first.
		keyData.clickCode = 'i';
		MainKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("M", 449, 166, 24));
		keyData.keyTexts.add(new KeyText("N", 400, 197, 24));
		keyData.keyTexts.add(new KeyText("O", 449, 225, 24));
		// 'o' holds slots 0, 10 and 11, across the array's wrap, and 'n' gets only two slots, 8
		// and 9.
		keyData.swipeCodeList = new int[]{'o',0,0,0,0,'m','m','m','n','n','o','o'};
		keyData.clickCode = 'm';
		MainKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("W", 386, 320, 24));
		keyData.keyTexts.add(new KeyText("X", 371, 269, 24));
		keyData.keyTexts.add(new KeyText("Y", 427, 279, 24));
		// Four-letter keys such as W-X-Y-Z and P-Q-R-S give three slots to each letter and leave
		// no zero slots; their extra label is passed 18 as its last number, where the others pass
		// 24.
		keyData.keyTexts.add(new KeyText("Z", 400, 292, 18));
		keyData.swipeCodeList = new int[]{'z','z','z','y','y','y','x','x','x','w','w','w'};
		keyData.clickCode = 'w';
		MainKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("T", 279, 343, 24));
		keyData.keyTexts.add(new KeyText("U", 300, 298, 24));
		keyData.keyTexts.add(new KeyText("V", 330, 343, 24));
		// Slots 0, 1, 10 and 11 are zero, so on this key the empty range is the one that crosses
		// the array's wrap.
		keyData.swipeCodeList = new int[]{0,0,'v','v','v','u','u','t','t','t',0,0};
		keyData.clickCode = 't';
		MainKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("P", 174, 279, 24));
		keyData.keyTexts.add(new KeyText("Q", 201, 292, 18));
		keyData.keyTexts.add(new KeyText("R", 226, 269, 24));
		keyData.keyTexts.add(new KeyText("S", 216, 320, 24));
		keyData.swipeCodeList = new int[]{'s','s','s','r','r','r','p','p','p','q','q','q'};
		keyData.clickCode = 'p';
		MainKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("J", 152, 166, 24));
		keyData.keyTexts.add(new KeyText("K", 197, 197, 24));
		keyData.keyTexts.add(new KeyText("L", 152, 225, 24));
		// 'l' holds slots 0, 1 and 11 across the wrap, and slots 7 to 10 are empty.
		keyData.swipeCodeList = new int[]{'l','l','k','k','j','j','j',0,0,0,0,'l'};
		keyData.clickCode = 'j';
		MainKeyboard.add(keyData);
		
		//SPACE: swipes give new line, the reserved gestures, cap on, shift on and delete
		keyData = new KeyData();
		// The space label's numbers (300, 193, 14) are reused by the CAPS and SHIFT labels, and
		// (300, 193) also by the edit pad's Start key and many long-click prompts.
		keyData.keyTexts.add(new KeyText("\u2014", 300, 193, 14));
		// These swipe codes match the long-click prompts at the end of this class: "New Line",
		// "Delete", "Shift On", "Cap On" and the four "Reserved Gesture" entries. The matching slots
		// on the CAPS and SHIFT space keys swap in the "off" codes, so the same swipe switches the
		// mode back.
		keyData.swipeCodeList = new int[]{KEYCODE_NEWLINE, RESERVED_GESTURE_3, KEYBOARD_CAPON, KEYBOARD_CAPON,
				RESERVED_GESTURE_2, KEYCODE_SHIFT_IN, KEYCODE_SHIFT_IN, RESERVED_GESTURE_1,
				KEYCODE_BACKSPACE, KEYCODE_BACKSPACE, RESERVED_GESTURE_4, KEYCODE_NEWLINE};
		// A tap gives ' ' on the space key of all three layouts; only the label and the
		// mode-switching swipe slots differ between them.
		keyData.clickCode = ' ';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		// Digit, symbol and edit keys set only a click code and never assign swipeCodeList, so
		// they keep whatever KeyData holds by default.
		keyData.keyTexts.add(new KeyText("1", 72, 40, 24));
		keyData.clickCode = '1';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("2", 50, 96, 24));
		keyData.clickCode = '2';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("3", 43, 161, 24));
		keyData.clickCode = '3';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("4", 43, 229, 24));
		keyData.clickCode = '4';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("5", 50, 297, 24));
		keyData.clickCode = '5';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		// The click code here is the IKeyCode constant KEYBOARD_SYMBOL and not a character.
		// CaponKeyboard reuses the same label and numbers at index 14.
		keyData.keyTexts.add(new KeyText("%@)", 72, 351, 24));
		keyData.clickCode = KEYBOARD_SYMBOL;
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		// The right column mirrors the left across 300 in the first number: 72 and 528, 50 and
		// 550, and 43 and 557 each sum to 600, with matching second numbers.
		keyData.keyTexts.add(new KeyText("6", 528, 40, 24));
		keyData.clickCode = '6';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("7", 550, 96, 24));
		keyData.clickCode = '7';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("8", 557, 161, 24));
		keyData.clickCode = '8';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("9", 557, 229, 24));
		keyData.clickCode = '9';
		MainKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("0", 550, 297, 24));
		keyData.clickCode = '0';
		MainKeyboard.add(keyData);
		
		//EDITING
		keyData = new KeyData();
		// This is the only entry with no KeyText. It carries just KEYBOARD_EDIT at index 20;
		// initShiftedKeyboard copies it into ShiftedKeyboard, while initEditKeyboard stops short
		// of it.
		keyData.clickCode = KEYBOARD_EDIT;
		MainKeyboard.add(keyData);
		
	}
	
	/**
	 * The letter keys repeat MainKeyboard's labels and numbers exactly, with every swipe and tap
	 * code uppercased ('b' to 'B' and so on) and the zero slots left in place. A swipe in a given
	 * slot therefore gives the same letter in either case.
	 */
	private void initCaponKeyboard(){
		KeyData keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("A", 174, 111, 24));
		keyData.keyTexts.add(new KeyText("B", 226, 125, 24));
		keyData.keyTexts.add(new KeyText("C", 216, 70, 24));
		keyData.swipeCodeList = new int[]{'B','B','B','C','C','C',0,0,0,'A','A','A'};
		keyData.clickCode = 'A';
		CaponKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("D", 279, 47, 24));
		keyData.keyTexts.add(new KeyText("E", 300, 96, 24));
		keyData.keyTexts.add(new KeyText("F", 330, 47, 24));
		keyData.swipeCodeList = new int[]{'E','F','F','F',0,0,0,0,'D','D','D','E'};
		keyData.clickCode = 'D';
		CaponKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("G", 386, 70, 24));
		keyData.keyTexts.add(new KeyText("H", 371, 125, 24));
		keyData.keyTexts.add(new KeyText("I", 427, 111, 24));
		keyData.swipeCodeList = new int[]{'I','I','I',0,0,0,'G','G','G','H','H','H'};
		keyData.clickCode = 'I';
		CaponKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("M", 449, 166, 24));
		keyData.keyTexts.add(new KeyText("N", 400, 197, 24));
		keyData.keyTexts.add(new KeyText("O", 449, 225, 24));
		keyData.swipeCodeList = new int[]{'O',0,0,0,0,'M','M','M','N','N','O','O'};
		keyData.clickCode = 'M';
		CaponKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("W", 386, 320, 24));
		keyData.keyTexts.add(new KeyText("X", 371, 269, 24));
		keyData.keyTexts.add(new KeyText("Y", 427, 279, 24));
		keyData.keyTexts.add(new KeyText("Z", 400, 292, 18));
		keyData.swipeCodeList = new int[]{'Z','Z','Z','Y','Y','Y','X','X','X','W','W','W'};
		keyData.clickCode = 'W';
		CaponKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("T", 279, 343, 24));
		keyData.keyTexts.add(new KeyText("U", 300, 298, 24));
		keyData.keyTexts.add(new KeyText("V", 330, 343, 24));
		keyData.swipeCodeList = new int[]{0,0,'V','V','V','U','U','T','T','T',0,0};
		keyData.clickCode = 'T';
		CaponKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("P", 174, 279, 24));
		keyData.keyTexts.add(new KeyText("Q", 201, 292, 18));
		keyData.keyTexts.add(new KeyText("R", 226, 269, 24));
		keyData.keyTexts.add(new KeyText("S", 216, 320, 24));
		keyData.swipeCodeList = new int[]{'S','S','S','R','R','R','P','P','P','Q','Q','Q'};
		keyData.clickCode = 'P';
		CaponKeyboard.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("J", 152, 166, 24));
		keyData.keyTexts.add(new KeyText("K", 197, 197, 24));
		keyData.keyTexts.add(new KeyText("L", 152, 225, 24));
		keyData.swipeCodeList = new int[]{'L','L','K','K','J','J','J',0,0,0,0,'L'};
		keyData.clickCode = 'J';
		CaponKeyboard.add(keyData);
		
		//SPACE: like the main keyboard, but swipes give cap off and shift off
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("CAPS", 300, 193, 14));
		// Where the main space key gives KEYBOARD_CAPON ("Cap On") and KEYCODE_SHIFT_IN ("Shift
		// On"), this key gives KEYBOARD_MAIN ("Cap Off") and KEYCODE_SHIFT_OUT ("Shift Off"). That
		// lets the same swipe leave caps mode. The other slots match the main keyboard.
		keyData.swipeCodeList = new int[]{KEYCODE_NEWLINE, RESERVED_GESTURE_3, KEYBOARD_MAIN, KEYBOARD_MAIN,
				RESERVED_GESTURE_2, KEYCODE_SHIFT_OUT, KEYCODE_SHIFT_OUT, RESERVED_GESTURE_1,
				KEYCODE_BACKSPACE, KEYCODE_BACKSPACE, RESERVED_GESTURE_4, KEYCODE_NEWLINE};
		keyData.clickCode = ' ';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		// The digit positions carry punctuation here, each with a click code equal to its label;
		// '!' uses the numbers that '1' has on MainKeyboard.
		keyData.keyTexts.add(new KeyText("!", 72, 40, 24));
		keyData.clickCode = '!';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("@", 50, 96, 24));
		keyData.clickCode = '@';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("_", 43, 161, 24));
		keyData.clickCode = '_';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText(",", 43, 229, 24));
		keyData.clickCode = ',';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("#", 50, 297, 24));
		keyData.clickCode = '#';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("%@)", 72, 351, 24));
		keyData.clickCode = KEYBOARD_SYMBOL;
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("?", 528, 40, 24));
		keyData.clickCode = '?';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("/", 550, 96, 24));
		keyData.clickCode = '/';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("-", 557, 161, 24));
		keyData.clickCode = '-';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText(".", 557, 229, 24));
		keyData.clickCode = '.';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("(", 550, 297, 24));
		keyData.clickCode = '(';
		CaponKeyboard.add(keyData);
		
		keyData = new KeyData();
		// ")" at (528, 351) mirrors the symbol key at (72, 351), and at index 20 it stands where
		// MainKeyboard has the unlabelled KEYBOARD_EDIT key.
		keyData.keyTexts.add(new KeyText(")", 528, 351, 24));
		keyData.clickCode = ')';
		CaponKeyboard.add(keyData);
	}
	
	/**
	 * Must run after initMainKeyboard. The first eight pad entries step around the numbers (300,
	 * 193) in the order Copy, up, Paste, right, Cut, down, Select All, left. Entry 8, Start, sits
	 * on (300, 193) itself.
	 */
	private void initEditKeyboard(){
		KeyData keyData = new KeyData();
		// Entries 0 to 8 are the edit pad around the centre. The arrow codes EDITKEY_UP to
		// EDITKEY_RIGHT each appear twice in this list, here and again near the end with different
		// glyphs at the same coordinates.
		keyData.keyTexts.add(new KeyText("Copy", 203, 98, 28));
		keyData.clickCode = EDITKEY_COPY;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("\u2191", 300, 85, 40));
		keyData.clickCode = EDITKEY_UP;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Paste", 400, 98, 28));
		keyData.clickCode = EDITKEY_PASTE;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("\u2192", 416, 203, 40));
		keyData.clickCode = EDITKEY_RIGHT;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Cut", 398, 291, 28));
		keyData.clickCode = EDITKEY_CUT;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("\u2193", 300, 317, 40));
		keyData.clickCode = EDITKEY_DOWN;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		// Two KeyTexts give this key a two-line label, with the second number going from 278 to
		// 301 between the lines.
		keyData.keyTexts.add(new KeyText("Select", 203, 278, 24));
		keyData.keyTexts.add(new KeyText("All", 203, 301, 24));
		keyData.clickCode = EDITKEY_SELECTALL;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("\u2190", 189, 203, 40));
		keyData.clickCode = EDITKEY_LEFT;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Start", 300, 193, 28));
		// Start is the only pad key with click code 0, the value the letter keys leave in their
		// unassigned swipe slots.
		keyData.clickCode = 0;
		EditKeyboard.add(keyData);
		
		// reuse the digit keys of the main keyboard
		for (int i = 9; i < 20; i++){
			EditKeyboard.add(MainKeyboard.get(i));
		}
		
		keyData = new KeyData();
		// This key takes position (528, 351), which on CaponKeyboard belongs to ")". It sends the
		// "Cap Off" code KEYBOARD_MAIN.
		keyData.keyTexts.add(new KeyText("ABC", 528, 351, 24));
		keyData.clickCode = KEYBOARD_MAIN;
		EditKeyboard.add(keyData);
		
		// Entries 21 to 24 repeat the arrows in the order up, right, down, left, the same order as
		// pad entries 1, 3, 5 and 7, with the same numbers and a last number of 40.
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("\u2b06", 300, 85, 40));
		keyData.clickCode = EDITKEY_UP;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("\u27a1", 416, 203, 40));
		keyData.clickCode = EDITKEY_RIGHT;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("\u2b07", 300, 317, 40));
		keyData.clickCode = EDITKEY_DOWN;
		EditKeyboard.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("\u2b05", 189, 203, 40));
		keyData.clickCode = EDITKEY_LEFT;
		EditKeyboard.add(keyData);
	}
	
	/**
	 * Must run after both initMainKeyboard and initCaponKeyboard. Only the SHIFT space key is
	 * created here; the other twenty entries are references into those two lists, so changes to
	 * them show in both places.
	 */
	private void initShiftedKeyboard(){
		// Indices 0 to 7 take the uppercase letter keys, while the entries added below keep
		// MainKeyboard's digits where CaponKeyboard has punctuation.
		for (int i = 0; i < 8; i++){
			ShiftedKeyboard.add(CaponKeyboard.get(i));
		}
		
		KeyData keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("SHIFT", 300, 193, 14));
		// This key gives "Cap On" (KEYBOARD_CAPON) like the main space key, but "Shift Off"
		// (KEYCODE_SHIFT_OUT) in the shift slots, so the same swipe that turned shift on turns it off.
		keyData.swipeCodeList = new int[]{KEYCODE_NEWLINE, RESERVED_GESTURE_3, KEYBOARD_CAPON, KEYBOARD_CAPON,
				RESERVED_GESTURE_2, KEYCODE_SHIFT_OUT, KEYCODE_SHIFT_OUT, RESERVED_GESTURE_1,
				KEYCODE_BACKSPACE, KEYCODE_BACKSPACE, RESERVED_GESTURE_4, KEYCODE_NEWLINE};
		keyData.clickCode = ' ';
		ShiftedKeyboard.add(keyData);
		
		// i runs to 20 inclusive, one further than the copy in initEditKeyboard, so the unlabelled
		// KEYBOARD_EDIT key is included and ShiftedKeyboard ends at index 20 like MainKeyboard.
		for (int i = 9; i < 21; i++){
			ShiftedKeyboard.add(MainKeyboard.get(i));
		}
	}

	/**
	 * Each letter is added twice under one uppercase label and the same numbers, first with the
	 * lowercase code and then with the uppercase one, so prompt 2k is the lowercase form and 2k+1
	 * the uppercase. The letters come in the order D, J, C, G, F, M, I, Y, O, V, W, S, T, L, A, P,
	 * B, E, H, N, X, U, R, K, Q, Z, so an index cannot be computed from a letter's place in the
	 * alphabet.
	 */
	private void initLongClickPromptKeys(){
		KeyData keyData = new KeyData();
		// Several letters share numbers. D, J and Q all use (208, 103), and B, E, H, N, X, U, R
		// and K all use (300, 193), so the numbers alone do not tell prompts apart; the click code
		// does.
		keyData.keyTexts.add(new KeyText("D", 208, 103, 24));
		keyData.clickCode = 'd';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("D", 208, 103, 24));
		keyData.clickCode = 'D';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("J", 208, 103, 24));
		keyData.clickCode = 'j';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("J", 208, 103, 24));
		keyData.clickCode = 'J';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("C", 300, 65, 24));
		keyData.clickCode = 'c';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("C", 300, 65, 24));
		keyData.clickCode = 'C';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("G", 300, 65, 24));
		keyData.clickCode = 'g';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("G", 300, 65, 24));
		keyData.clickCode = 'G';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("F", 395, 103, 24));
		keyData.clickCode = 'f';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("F", 395, 103, 24));
		keyData.clickCode = 'F';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("M", 395, 103, 24));
		keyData.clickCode = 'm';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("M", 395, 103, 24));
		keyData.clickCode = 'M';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("I", 423, 196, 24));
		keyData.clickCode = 'i';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("I", 423, 196, 24));
		keyData.clickCode = 'I';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Y", 423, 196, 24));
		keyData.clickCode = 'y';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Y", 423, 196, 24));
		keyData.clickCode = 'Y';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("O", 395, 286, 24));
		keyData.clickCode = 'o';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("O", 395, 286, 24));
		keyData.clickCode = 'O';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("V", 395, 286, 24));
		keyData.clickCode = 'v';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("V", 395, 286, 24));
		keyData.clickCode = 'V';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("W", 300, 310, 24));
		keyData.clickCode = 'w';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("W", 300, 310, 24));
		keyData.clickCode = 'W';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("S", 300, 310, 24));
		keyData.clickCode = 's';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("S", 300, 310, 24));
		keyData.clickCode = 'S';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("T", 208, 286, 24));
		keyData.clickCode = 't';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("T", 208, 286, 24));
		keyData.clickCode = 'T';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("L", 208, 286, 24));
		keyData.clickCode = 'l';
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("L", 208, 286, 24));
		keyData.clickCode = 'L';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("A", 180, 196, 24));
		keyData.clickCode = 'a';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("A", 180, 196, 24));
		keyData.clickCode = 'A';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("P", 180, 196, 24));
		keyData.clickCode = 'p';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("P", 180, 196, 24));
		keyData.clickCode = 'P';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("B", 300, 193, 24));
		keyData.clickCode = 'b';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("B", 300, 193, 24));
		keyData.clickCode = 'B';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("E", 300, 193, 24));
		keyData.clickCode = 'e';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("E", 300, 193, 24));
		keyData.clickCode = 'E';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("H", 300, 193, 24));
		keyData.clickCode = 'h';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("H", 300, 193, 24));
		keyData.clickCode = 'H';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("N", 300, 193, 24));
		keyData.clickCode = 'n';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("N", 300, 193, 24));
		keyData.clickCode = 'N';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("X", 300, 193, 24));
		keyData.clickCode = 'x';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("X", 300, 193, 24));
		keyData.clickCode = 'X';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("U", 300, 193, 24));
		keyData.clickCode = 'u';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("U", 300, 193, 24));
		keyData.clickCode = 'U';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("R", 300, 193, 24));
		keyData.clickCode = 'r';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("R", 300, 193, 24));
		keyData.clickCode = 'R';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("K", 300, 193, 24));
		keyData.clickCode = 'k';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("K", 300, 193, 24));
		keyData.clickCode = 'K';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Q", 208, 103, 24));
		keyData.clickCode = 'q';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Q", 208, 103, 24));
		keyData.clickCode = 'Q';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Z", 395, 103, 24));
		keyData.clickCode = 'z';
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Z", 395, 103, 24));
		keyData.clickCode = 'Z';
		LongClickPromptList.add(keyData);
		
		// From index 52 come ten gesture prompts, and each code that a space-key swipe slot gives
		// on any of the three layouts appears among them exactly once, Shift Off and Cap Off
		// included.
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Reserved", 203, 89, 18));
		keyData.keyTexts.add(new KeyText("Gesture 1", 203, 112, 18));
		keyData.clickCode = RESERVED_GESTURE_1;
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		// Shift On and Shift Off use the same numbers for both lines, as Cap On and Cap Off do
		// below, so each on/off pair differs only in text and code.
		keyData.keyTexts.add(new KeyText("Shift", 300, 65, 24));
		keyData.keyTexts.add(new KeyText("On", 300, 95, 24));
		keyData.clickCode = KEYCODE_SHIFT_IN;
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Shift", 300, 65, 24));
		keyData.keyTexts.add(new KeyText("Off", 300, 95, 24));
		keyData.clickCode = KEYCODE_SHIFT_OUT;
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Reserved", 398, 89, 18));
		keyData.keyTexts.add(new KeyText("Gesture 2", 398, 112, 18));
		keyData.clickCode = RESERVED_GESTURE_2;
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Cap On", 425, 195, 24));
		keyData.clickCode = KEYBOARD_CAPON;
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Cap Off", 425, 195, 24));
		keyData.clickCode = KEYBOARD_MAIN;
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Reserved", 398, 270, 18));
		keyData.keyTexts.add(new KeyText("Gesture 3", 398, 293, 18));
		keyData.clickCode = RESERVED_GESTURE_3;
		LongClickPromptList.add(keyData);
		
		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("New", 300, 300, 24));
		keyData.keyTexts.add(new KeyText("Line", 300, 330, 24));
		// KEYCODE_NEWLINE fills swipe slots 0 and 11, the two ends of the array, on every space
		// key.
		keyData.clickCode = KEYCODE_NEWLINE;
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		keyData.keyTexts.add(new KeyText("Reserved", 203, 270, 18));
		keyData.keyTexts.add(new KeyText("Gesture 4", 203, 293, 18));
		keyData.clickCode = RESERVED_GESTURE_4;
		LongClickPromptList.add(keyData);

		keyData = new KeyData();
		// KEYCODE_BACKSPACE fills swipe slots 8 and 9 on the space key of all three layouts.
		keyData.keyTexts.add(new KeyText("Delete", 175, 195, 24));
		keyData.clickCode = KEYCODE_BACKSPACE;
		LongClickPromptList.add(keyData);
	}	
}
