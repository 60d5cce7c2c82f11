package net.brasatia.touchone.cellphone.Keyboard;

/**
 * One label drawn on a key: its text, position and size in the unscaled key image units.
 */
public class KeyText {
	private String mText;
	private int mX;
	private int mY;
	private int mSize;

	public KeyText(String text, int x, int y, int size) {
		mText = text;
		mX = x;
		mY = y;
		mSize = size;
	}

	public String getText() {
		return mText;
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}

	public int getSize() {
		return mSize;
	}

	/**
	 * Only the size can change after construction; the text and position stay as given.
	 */
	public void setTextSize(int size) {
		mSize = size;
	}
}
