/*
 * Draws a clickable candidate cell: a background colour chosen by press state, an optional bitmap
 * stretched to fill the view, then the text centred on top. Touch handling sets the press flag
 * that onDraw reads, and the lock flag blocks both that flag and the normal click handling.
 */
package net.brasatia.touchone.cellphone.Candidate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

public class CandidateButton extends View {
	
	private Bitmap mImage = null;
	private int bgColor_Default = Color.BLACK;
	private int bgColor_Pressed = Color.argb(0xff, 0x1e, 0x90, 0xff);
	private int mTextColor = Color.rgb(102, 122, 179);
	private int mTextSize = 0;
	private String mText = "";
	private boolean mPressed = false;
	/**
	 * When true, onTouchEvent returns true without calling View's handler, so touches are
	 * swallowed and no click listener fires.
	 */
	private boolean mKeyboardLocked = false;
	
    public CandidateButton(Context context) {
        super(context);
        this.setClickable(true);
    }
    
    public void setKeyboardLockStatus(boolean curStatus) {
    	mKeyboardLocked = curStatus;
    }
    
    public void setDefaultBgColor(int color) {
    	bgColor_Default = color;
    }
    
    public void setImage(Bitmap bitmap) {
    	mImage = bitmap;
    }
    
    public void setTextColor(int textColor) {
    	mTextColor = textColor;
    }
    public void setTextSize(int size) {
    	mTextSize = size;
    }
    
    /**
     * Null is stored as an empty string so getText and onDraw never see null; postInvalidate lets
     * this be called off the UI thread.
     */
    public void setText(String text) {
    	if(text == null) {
    		mText = "";
    	} else {
    		mText = text;
    	}
    	postInvalidate();
    }
    
    public String getText() {
    	return mText;
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if(!mKeyboardLocked) {
			switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPressed = true;
				this.invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mPressed = false;
				this.invalidate();
				break;
			}
			// Delegating after mPressed is updated keeps the standard click detection, so a press
			// followed by a release still fires the click listener set on this view.
			result = super.onTouchEvent(event);
		}
		
		return result;
	}
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mPressed) {
			this.setBackgroundColor(bgColor_Pressed);
		} else {
			this.setBackgroundColor(bgColor_Default);
		}
		if(mImage != null) {
			Rect rect = new Rect(0, 0, this.getWidth(), this.getHeight());
			canvas.drawBitmap(mImage, null, rect, new Paint(Paint.FILTER_BITMAP_FLAG));
		}
		
		Paint paint = new Paint(); 
        paint.setAntiAlias(true); 
        paint.setTypeface(Typeface.DEFAULT); 
        paint.setTextSize(mTextSize); 
        paint.setColor(mTextColor); 
        paint.setTextAlign(Paint.Align.CENTER); 
        Paint.FontMetrics fm = paint.getFontMetrics(); 
        // Centres the text vertically: with height 100, top -30 and bottom 10, fontHeight is 40
        // and the baseline is 30 + 30 = 60, leaving equal space above and below the glyph box.
        float fontHeight = fm.bottom - fm.top;
        float baseline = (this.getHeight() - fontHeight) / 2 + Math.abs(fm.top);
        canvas.drawText(mText, this.getWidth() / 2, baseline, paint);
	}

}
