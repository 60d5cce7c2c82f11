/*
 * A single keyboard key drawn as a View. loadData fills in its texts, click code, swipe codes and
 * background from a KeyData. onDraw scales text positions and sizes by the global ratios.
 * setHighlightImage supplies the bitmap used both for the pressed look and for hit-testing.
 */
package net.brasatia.touchone.cellphone.Keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.brasatia.touchone.cellphone.GlobalVariables;

public class Key extends View implements IKeyCode {
	
	// key data
	private List<KeyText> mKeyTexts = new ArrayList<KeyText>();
	private Bitmap mKeyImage = null;
	private Bitmap mHighlightImage = null;
	/**
	 * Indexed by swipe direction minus one; see getSwipeCode.
	 */
	private int[] mSwipeCodeList = null;
  	private int mClickCode	= KEYCODE_NULL;
	
  	// for keyboard setting
	private boolean mPressed = false;
  	private int keyTextColor;
  	
	public Key(Context context) {
		super(context);
		
		keyTextColor = Color.WHITE;
	}
	
	public void setKeyTextColor(int newColor)
	{
		keyTextColor = newColor;
	}
	
	public List<KeyText> getKeyTextList()
	{
		return mKeyTexts;
	}
	
	/**
	 * Layers are painted in order: highlight, then background, then texts. The background covers
	 * the highlight wherever the background is not transparent.
	 */
	@Override
	protected void onDraw(Canvas canvas) 
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setColor(keyTextColor);
		paint.setTextAlign(Paint.Align.CENTER);
		
		//draw pressed effect image (stored in mHighlightImage)
		if (mPressed)
		{
			Rect VRect = new Rect(0, 0, this.getWidth(), this.getHeight());
			canvas.drawBitmap(mHighlightImage, null, VRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		}
		
		//draw key background (stored in mKeyImage)
		if (mKeyImage != null)
		{
			Rect VRect = new Rect(0, 0, this.getWidth(), this.getHeight());
			canvas.drawBitmap(mKeyImage, null, VRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		}
		
		//draw key text (including texts of all directions)
		for (int i = 0; i < mKeyTexts.size(); i++)
		{
			String text = mKeyTexts.get(i).getText();
			
			// KeyText coordinates are unscaled and are multiplied by the ratios here. Text is
			// centred on x with y as the baseline, and size scales with the Y ratio only.
			float currentX = GlobalVariables.RATIO_X * mKeyTexts.get(i).getX();
			float currentY = GlobalVariables.RATIO_Y * mKeyTexts.get(i).getY();
			float currentSize = mKeyTexts.get(i).getSize() * GlobalVariables.RATIO_Y;
			paint.setTextSize(currentSize);
			paint.setTypeface(Typeface.MONOSPACE);
			
			canvas.drawText(text, currentX, currentY, paint);
		}
	}
	
	///////////////////////////////////////////////////////////////////
	
	public void loadData(KeyData data)
	{
		// The key now holds KeyData's own list, so getKeyTextList returns that same list object.
		mKeyTexts = data.keyTexts;
		mClickCode = data.clickCode;
		mSwipeCodeList = data.swipeCodeList;
		mKeyImage = data.keyImage;
		
		invalidate();
	}
	
	public int getClickCode()
	{
		return mClickCode;
	}

	/**
	 * Directions are 1-based. With four codes, direction 1 reads index 0, and direction 0 or 5
	 * returns 0.
	 */
	public int getSwipeCode(int direction)
	{
		//this function would return 0 if no proper code has been assigned to this key
		if ((mSwipeCodeList == null) || direction < 1 || direction > mSwipeCodeList.length)
			return 0;
		else
			return mSwipeCodeList[direction - 1];
	} 
	
	public void setHighlightImage(Bitmap image)
	{
		mHighlightImage = image;
	}
	
	public void setPressedEffect(boolean pressed)
	{
		mPressed = pressed;
		invalidate();
	}
	
	/**
	 * Touch coordinates are divided by the ratios to index the unscaled highlight bitmap, e.g. x
	 * 100 with RATIO_X 2 reads column 50. Without a highlight image, every point is outside.
	 */
	public boolean isInTouchableRegion(float x, float y)
	{
		if (x < 0 || x >= this.getWidth() || y < 0 || y >= this.getHeight())
		{	
			// touch point is outside of this key
			return false;
		}
		else
		{	
			// check whether the pixel is transparent
			int scaledX = (int)(x / GlobalVariables.RATIO_X);
			int scaledY = (int)(y / GlobalVariables.RATIO_Y);
			
			if (mHighlightImage != null && mHighlightImage.getPixel(scaledX, scaledY) != Color.TRANSPARENT)
			{
				return true;
			}
			else
			{	
				return false;
			}
		}
	}
}
