/*
 * Lays out a 6-by-4 grid of SquareKey views that serves as a symbol or emoji panel on top of
 * KeyboardBase. Key 18 returns to the main keyboard and key 23 is backspace, while loadKeyData
 * fills the other 22. onDown picks the key under the starting point, a plain click runs that key's
 * code through the input method, and a long press on backspace starts its repeat thread. Each
 * release type that had a key clears the highlight and stops any repeat thread. setParentHandler
 * and initialize must be called before keys switch keyboards or show theme colours.
 */
package net.brasatia.touchone.cellphone.Keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.brasatia.touchone.cellphone.NimbusInputMethod;
import net.brasatia.touchone.cellphone.NimbusKeyboardView;
import net.brasatia.touchone.cellphone.R;

public class SquareKeyboard extends KeyboardBase {
	
	private NimbusKeyboardView mParent = null;
	
	private SquareKey mTouchedKey = null;
	
	// ----------------------------------------------------------------
	// Key layout:
	// 0	1	2	3	4	5	=> Row 0
	// 6	7	8	9	10	11
	// 12	13	14	15	16	17
	// 18	19	20	21	22	23 	=> Row 3
	// ----------------------------------------------------------------
	private List<SquareKey> keyList = new ArrayList<SquareKey>();
	/**
	 * Must stay 24 for a 6-by-4 grid, because onLayout and retrieveTouchedKey index the list as
	 * row * 6 + column.
	 */
	private int KEY_COUNT = 24;
	
	private NimbusInputMethod mInputHandler = null;
	
	private int mKeyboardType = KEYBOARD_SYMBOL;
	
	public SquareKeyboard(Context context) {
		super(context);
		
		// The cast throws ClassCastException unless the view is created with the NimbusInputMethod
		// as its context.
		mInputHandler = (NimbusInputMethod) context;
		
		for(int i = 0; i < KEY_COUNT; i++) {
			SquareKey newKey = new SquareKey(context);
			keyList.add(newKey);
			addView(newKey);
		}
		
		// Fixed key whose click code is a keyboard id, which executeKeyCode handles by switching
		// keyboards instead of typing.
		keyList.get(18).loadData("ABC", 24, null, KEYBOARD_MAIN);
		
		InputStream backspace = getResources().openRawResource(R.raw.backspace);
		Bitmap bitmap = BitmapFactory.decodeStream(backspace);
		try {
			backspace.close();
		} catch (IOException e) {
		}
		
		// executeKeyCode and onLongPressed both test for this code.
		keyList.get(23).loadData(null, 0, bitmap, KEYCODE_BACKSPACE);
		
		setBackgroundColor(Color.rgb(102, 122, 179));
	}
	
	public void loadKeyData(int keyboardType) {
		mKeyboardType = keyboardType;
		
		// Keys 18 and 23 are skipped so they keep their fixed roles, so emoji codes 18 to 21 land
		// on keys 19 to 22.
		if(mKeyboardType == KEYBOARD_EMOJI) {
			keyList.get(0).loadData(null, 24, null, KEYCODE_EMOJI_0);
			keyList.get(1).loadData(null, 24, null, KEYCODE_EMOJI_1);
			keyList.get(2).loadData(null, 24, null, KEYCODE_EMOJI_2);
			keyList.get(3).loadData(null, 24, null, KEYCODE_EMOJI_3);
			keyList.get(4).loadData(null, 24, null, KEYCODE_EMOJI_4);
			keyList.get(5).loadData(null, 24, null, KEYCODE_EMOJI_5);
			keyList.get(6).loadData(null, 24, null, KEYCODE_EMOJI_6);
			keyList.get(7).loadData(null, 24, null, KEYCODE_EMOJI_7);
			keyList.get(8).loadData(null, 24, null, KEYCODE_EMOJI_8);
			keyList.get(9).loadData(null, 24, null, KEYCODE_EMOJI_9);
			keyList.get(10).loadData(null, 24, null, KEYCODE_EMOJI_10);
			keyList.get(11).loadData(null, 24, null, KEYCODE_EMOJI_11);
			keyList.get(12).loadData(null, 24, null, KEYCODE_EMOJI_12);
			keyList.get(13).loadData(null, 24, null, KEYCODE_EMOJI_13);
			keyList.get(14).loadData(null, 24, null, KEYCODE_EMOJI_14);
			keyList.get(15).loadData(null, 24, null, KEYCODE_EMOJI_15);
			keyList.get(16).loadData(null, 24, null, KEYCODE_EMOJI_16);
			keyList.get(17).loadData(null, 24, null, KEYCODE_EMOJI_17);
			keyList.get(19).loadData(null, 24, null, KEYCODE_EMOJI_18);
			keyList.get(20).loadData(null, 24, null, KEYCODE_EMOJI_19);
			keyList.get(21).loadData(null, 24, null, KEYCODE_EMOJI_20);
			keyList.get(22).loadData(null, 24, null, KEYCODE_EMOJI_21);
		} else {
			// Each symbol's char value serves as its click code, which handleSymbol later
			// receives.
			keyList.get(0).loadData("(", 24, null, '(');
			keyList.get(1).loadData(")", 24, null, ')');
			keyList.get(2).loadData("\'", 24, null, '\'');
			keyList.get(3).loadData("\"", 24, null, '\"');
			keyList.get(4).loadData("=", 24, null, '=');
			keyList.get(5).loadData("~", 24, null, '~');
			keyList.get(6).loadData("@", 24, null, '@');
			keyList.get(7).loadData("#", 24, null, '#');
			keyList.get(8).loadData("$", 24, null, '$');
			keyList.get(9).loadData("%", 24, null, '%');
			keyList.get(10).loadData("&", 24, null, '&');
			keyList.get(11).loadData("/", 24, null, '/');
			keyList.get(12).loadData("+", 24, null, '+');
			keyList.get(13).loadData("_", 24, null, '_');
			keyList.get(14).loadData("-", 24, null, '-');
			keyList.get(15).loadData(":", 24, null, ':');
			keyList.get(16).loadData(";", 24, null, ';');
			keyList.get(17).loadData("*", 24, null, '*');
			keyList.get(19).loadData(",", 24, null, ',');
			keyList.get(20).loadData("?", 24, null, '?');
			keyList.get(21).loadData("!", 24, null, '!');
			keyList.get(22).loadData(".", 24, null, '.');
		}
	}
	
	public boolean onDown() {
		mInputHandler.getVibrationManager().vibrate();
		mInputHandler.getSoundManager().playSound();
		
		// The key is fixed at touch-down, so sliding onto another key before release does not
		// change it.
		mTouchedKey = retrieveTouchedKey(getStartPoint().x, getStartPoint().y);
		
		if(mTouchedKey == null) {
			return false;
		} else {
			mTouchedKey.setPressedEffect();
			return true;
		}
	}
	
	public void onMove() {
		
	}

	public void onLongPressed() {
		if(mTouchedKey != null) {
			// The isRepeatThreadAlive check stops a second long press from starting another repeat
			// thread while one is running.
			if(mTouchedKey.getClickCode() == KEYCODE_BACKSPACE && 
					!mInputHandler.isRepeatThreadAlive()) {
				mInputHandler.setFastBackspaceMode(false);
				mInputHandler.startRepeatThread(KEYCODE_BACKSPACE);
			}
		}
	}
	
	/**
	 * Long clicks and both kinds of swipe type nothing; they only undo the press effect and stop a
	 * backspace repeat started by the long press.
	 */
	public void onLongClick() {
		if(mTouchedKey != null) {
			resetKeyboard();
		}
	}
	
	public void onLongSwipe() {
		if(mTouchedKey != null) {
			resetKeyboard();
		}
	}
	
	public void onClick() {
		if(mTouchedKey != null) {
			int keyCode = mTouchedKey.getClickCode();
			executeKeyCode(keyCode);
			resetKeyboard();
		}
	}
	
	public void onSwipe() {
		if(mTouchedKey != null) {
			resetKeyboard();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			// Cell sizes are integers, so the last column and row stretch to the edge to absorb
			// the remainder: a width of 725 gives 120-pixel cells and a last column ending at 724.
			// Each key is inset one pixel at its left and top, so the keyboard background shows
			// through as grid lines.
			int xLen = getWidth() / 6;
			int yLen = getHeight() / 4;
			
			for(int y = 0; y < 4; y++) {
				for(int x = 0; x < 6; x++) {
					int left = x * xLen;
					int top = y * yLen;
					int right = left + xLen;
					int bottom = top + yLen;
					
					if(x == 5) {
						right = getWidth() - 1;
					}
					
					if(y == 3) {
						bottom = getHeight() - 1;
					}
					
					keyList.get(y * 6 + x).layout(left + 1, top + 1, right, bottom);
				}
			}
		}
	}
	
	private void resetKeyboard() {
		mTouchedKey.clearPressedEffect();
		
		if(mInputHandler.isRepeatThreadAlive()) {
			mInputHandler.stopRepeatThread();
 		}
	}

	private void executeKeyCode(int keyCode) {
		// A key whose code is still 0, as happens before loadKeyData fills it, does nothing.
		if(keyCode != 0) {
			switch(keyCode) {
			case KEYBOARD_MAIN:
				// mParent must have been set through setParentHandler before this runs.
				mParent.switchKeyboard(KEYBOARD_MAIN);
				break;
			case KEYCODE_BACKSPACE:
				mInputHandler.handleBackspace();
			    break;
			default:
				mInputHandler.handleSymbol(keyCode);
				
				// In this keyboard type, typing one symbol switches straight back to the main
				// keyboard.
				if(mKeyboardType == KEYBOARD_SYMBOL) {
					mParent.switchKeyboard(KEYBOARD_MAIN);
				}
				
				break;
			}
		}
	}
	
	public void setParentHandler(NimbusKeyboardView parent) {
		mParent = parent;
	}
	
	/**
	 * Maps a point to its cell using strict comparisons, so a point exactly on a boundary belongs
	 * to the lower cell, and points past the last boundary clamp to column 5 or row 3. Example: a
	 * width of 720 and a height of 400 give 120-by-100 cells, so x = 250 and y = 350 fall in
	 * column 2, row 3, which is key 20.
	 */
	private SquareKey retrieveTouchedKey(float x, float y) {
		int weightX = getWidth() / 6;
		int weightY = getHeight() / 4;
		
		int keyIndexX = 0;
		int keyIndexY = 0;
		
		if(y > weightY * 3) {
			keyIndexY = 3;
		} else if(y > weightY * 2) {
			keyIndexY = 2;
		} else if(y > weightY) {
			keyIndexY = 1;
		}
		
		if(x > weightX * 5) {
			keyIndexX = 5;
		} else if(x > weightX * 4) {
			keyIndexX = 4;
		} else if(x > weightX * 3) {
			keyIndexX = 3;
		} else if(x > weightX * 2) {
			keyIndexX = 2;
		} else if(x > weightX) {
			keyIndexX = 1;
		}
		
		return keyList.get(keyIndexY * 6 + keyIndexX);
	}
	
	public void initialize() {
		resetBackgroundTheme();
	}

	private void resetBackgroundTheme() {
		// An unrecognised theme code leaves every key's colours unchanged, and until this runs
		// both colours are 0, which is fully transparent. THEME_DEFAULT and THEME_BLUE give the
		// same key colours.
		int themeCode = mInputHandler.getSettingConfig().getBackgroundSkin();
		
		for(int i = 0; i < keyList.size(); i++) {
			switch(themeCode) {
			case THEME_DEFAULT:
				keyList.get(i).setTextColor(Color.BLACK);
				keyList.get(i).setDefaultBgdColor(Color.rgb(186, 179, 214));
				break;
			case THEME_CLASSIC_BLACK:
				keyList.get(i).setTextColor(Color.WHITE);
				keyList.get(i).setDefaultBgdColor(Color.rgb(31, 26, 23));
				break;
			case THEME_BLUE:
				keyList.get(i).setTextColor(Color.BLACK);
				keyList.get(i).setDefaultBgdColor(Color.rgb(186, 179, 214));
				break;
			case THEME_WHITE:
				keyList.get(i).setTextColor(Color.BLACK);
				keyList.get(i).setDefaultBgdColor(Color.rgb(255, 255, 255));
				break;
			}
		}
	}
}
