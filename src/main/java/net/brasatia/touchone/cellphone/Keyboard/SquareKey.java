/*
 * Draws one square key as a background colour, a centred label and an optional image stretched
 * over the whole key. loadData sets the content, and the press-effect methods swap the background
 * for a fixed blue. These methods call invalidate so the view redraws, while the two colour
 * setters take effect on the next draw.
 */
package net.brasatia.touchone.cellphone.Keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import net.brasatia.touchone.cellphone.GlobalVariables;

public class SquareKey extends View implements IKeyCode {

	private String mText = null;
	
	private Bitmap mImage = null;
	
	private int mClickCode = 0;
	
	private boolean mPressed = false;
	
	private float mTextSize = 0;
	
	private int mTextColor = 0;
	
	private int mDefaultBgdColor = 0;

	public SquareKey(Context context) {
		super(context);
	}
	
	public void setDefaultBgdColor(int color) {
		mDefaultBgdColor = color;
	}
	
	public void setTextColor(int color) {
		mTextColor = color;
	}
	
	public void loadData(String text, int textSize, Bitmap image, int clickCode) {
		mText = text;
		mTextSize = textSize;
		mImage = image;
		mClickCode = clickCode;
		
		invalidate();
	}
	
	public int getClickCode() {
		return mClickCode;
	}
	
	public void setPressedEffect() {
		mPressed = true;
		
		invalidate();
	}
	
	public void clearPressedEffect() {
		mPressed = false;
		
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setColor(mTextColor);
		paint.setTextAlign(Paint.Align.CENTER);
		
		if(mPressed) {
			canvas.drawRGB(30, 144, 255); 
		} else {
			canvas.drawColor(mDefaultBgdColor);
		}
		
		if(mText != null) {
			float textSize = mTextSize * GlobalVariables.RATIO_Y;
			float x = getWidth() / 2;
			// The baseline sits half the text size below the centre so the glyphs look roughly
			// centred: size 24 with a RATIO_Y of 1.5 gives 36, drawn at height / 2 + 18.
			float y = getHeight() / 2 + textSize / 2;
			paint.setTextSize(textSize);
			canvas.drawText(mText, x, y, paint);
		} else {
			float textSize = mTextSize * GlobalVariables.RATIO_Y * 1.2f;
			float x = getWidth() / 2;
			float y = getHeight() / 2 + textSize / 2;	
			paint.setTextSize(textSize);
			canvas.drawText(String.valueOf(Character.toChars(mClickCode)), x, y, paint);
		}
		
		if(mImage != null) {
			Rect rect = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(mImage, null, rect, paint);
		}
	}
}
