package net.brasatia.touchone.cellphone.Keyboard;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class KeyData {
	public List<KeyText> keyTexts = new ArrayList<KeyText>();	// All possible key texts that would be shown on this key
	/**
	 * Indexed by direction - 1, as read by Key.getSwipeCode.
	 */
	public int[] swipeCodeList = null;	// All possible mXXXSwipeYYCode of this key, null if no code available
	public int clickCode = 0;	// The mXXXClickedCode of this key
	public Bitmap keyImage = null;	// Key's background image
}
