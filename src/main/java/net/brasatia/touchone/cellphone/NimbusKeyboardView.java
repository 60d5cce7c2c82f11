/*
 * Hosts the candidate strip above two keyboards that share one area, only one of them visible at a
 * time, and in landscape adds an arrow button and a filler panel beside a narrower keyboard
 * column. onMeasure derives the strip and keyboard heights, onLayout reads them to place the
 * children, and the arrow button flips the column between the left and right edges. initialize()
 * must follow construction to set up the children and show the main keyboard.
 */
package net.brasatia.touchone.cellphone;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import net.brasatia.touchone.cellphone.Candidate.CandidateView;
import net.brasatia.touchone.cellphone.Keyboard.IKeyCode;
import net.brasatia.touchone.cellphone.Keyboard.RoundKeyboard;
import net.brasatia.touchone.cellphone.Keyboard.SquareKeyboard;

public class NimbusKeyboardView extends ViewGroup{
	
	private RoundKeyboard mRoundKeyboard;
	private SquareKeyboard mSquareKeyboard;
	private ImageView mLandScapeBtn;
	private ImageView mLandScapeBgd;
	private CandidateView mCandidatesView;
	
	/**
	 * Display size captured once in the constructor; the landscape heights and the column width
	 * all scale point.y.
	 */
	private Point point;
	
	private int mCandidatesView_Height = 0;
	private int mKeyboard_Height = 0;
	/**
	 * Last non-zero measured width, kept so the landscape layout still has a width when a measure
	 * pass reports zero.
	 */
	private int fixedWidth = 0;
	private int width = 0;
	/**
	 * Remembered across layouts so that a changed layout in landscape puts the column back on the
	 * side last chosen.
	 */
	private boolean isKeyboardLeft = false;
	
	public NimbusKeyboardView(Context context) {
		super(context);	
		
		mCandidatesView = new CandidateView(context);
		mRoundKeyboard = new RoundKeyboard(context);
		mSquareKeyboard = new SquareKeyboard(context);
		mLandScapeBtn = new ImageView(context);
		mLandScapeBgd = new ImageView(context);
		
		mRoundKeyboard.setParentHandler(this);
		mSquareKeyboard.setParentHandler(this);
		
		point = new Point();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(point);
		mLandScapeBgd.setBackgroundColor(Color.rgb(28, 31, 35));
		mLandScapeBtn.setBackgroundColor(Color.rgb(28, 31, 35));
		mLandScapeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchKeyboard();
			}
		});
		// Returning true consumes the long press, so the click listener does not toggle the side a
		// second time.
		mLandScapeBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				switchKeyboard();
				return true;
			}
		});
		
		addView(mRoundKeyboard);
		addView(mSquareKeyboard);
		addView(mCandidatesView);	
		addView(mLandScapeBtn);
		addView(mLandScapeBgd);
	}
	
	public RoundKeyboard getRoundKeyboard() {
		return mRoundKeyboard;
	}
	
	public void initialize() {
		mRoundKeyboard.initialize();
		mCandidatesView.initialize();
		mSquareKeyboard.initialize();
		switchKeyboard(IKeyCode.KEYBOARD_MAIN);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = MeasureSpec.getSize(widthMeasureSpec);
		if(width != 0) {
			fixedWidth = width;
		}
		
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape heights come from the display height scaled by 0.85: with point.y 1080 the
            // strip is (int)(108 * 0.85) = 91 and the keyboard is (int)(667.8 * 0.85) = 567.
            mCandidatesView_Height = (int) ((point.y / 10) * 0.85);
            mKeyboard_Height = (int) ((point.y * 0.61833) * 0.85);
            setMeasuredDimension(fixedWidth, (mCandidatesView_Height + mKeyboard_Height));
        } else {
            // Portrait heights follow the width: a width of 1080 gives a 108 strip and a
            // (int)667.8 = 667 keyboard, for a measured height of 775.
            mCandidatesView_Height = width / 10;
            mKeyboard_Height = (int)(width * 0.61833);
            setMeasuredDimension(width, (mCandidatesView_Height + mKeyboard_Height));
        }
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Children are repositioned only when this view's bounds change; the extended height spans
		// the strip plus the keyboard.
		if(changed) {
			mCandidatesView.setDefaultHeight(mCandidatesView_Height);
			mCandidatesView.setExtendedHeight(mCandidatesView_Height + mKeyboard_Height);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				if(isKeyboardLeft) {
					setKeyboardToLeft();
				} else {
					setKeyboardToRight();
				}
			} 
			else {
				mCandidatesView.layout(left, top, right, mCandidatesView_Height);
				// Both keyboards get the same rectangle, and switchKeyboard decides which one is
				// visible.
				mRoundKeyboard.layout(left, mCandidatesView_Height, right, bottom);
				mSquareKeyboard.layout(left, mCandidatesView_Height, right, bottom);
			}
			
		}
	}
	
	public void switchKeyboard(int keyboardLayoutID) {
		// IDs other than these four leave visibility and key data unchanged.
		switch(keyboardLayoutID) {
		case IKeyCode.KEYBOARD_MAIN:
			mRoundKeyboard.setVisibility(View.VISIBLE);
			mSquareKeyboard.setVisibility(View.INVISIBLE);
			mRoundKeyboard.loadMainKeyboard();
			mRoundKeyboard.autoShift();
			break;
		case IKeyCode.KEYBOARD_EDIT:
			mRoundKeyboard.setVisibility(View.VISIBLE);
			mSquareKeyboard.setVisibility(View.INVISIBLE);
			mRoundKeyboard.loadEditKeyboard();
			break;
		case IKeyCode.KEYBOARD_SYMBOL:
			mRoundKeyboard.setVisibility(View.INVISIBLE);
			mSquareKeyboard.setVisibility(View.VISIBLE);
			mSquareKeyboard.loadKeyData(IKeyCode.KEYBOARD_SYMBOL);
			break;
		case IKeyCode.KEYBOARD_EMOJI:
			mRoundKeyboard.setVisibility(View.INVISIBLE);
			mSquareKeyboard.setVisibility(View.VISIBLE);
			mSquareKeyboard.loadKeyData(IKeyCode.KEYBOARD_EMOJI);
			break;
		}
	}
	
	public CandidateView getCandidatesView() {
		return mCandidatesView;
	}
	
    private void switchKeyboard(){
    	// The new layout is applied at once rather than waiting for onLayout, and the flag is
    	// updated so later layouts keep the choice.
    	if(isKeyboardLeft) {
    		setKeyboardToRight();
    		isKeyboardLeft = false;
    	} else {
    		setKeyboardToLeft();
    		isKeyboardLeft = true;
    	} 	
    }
	
    private void setKeyboardToRight(){
        // The keyboard column is (int)(point.y * 0.85) wide at the right edge, and the remaining
        // width is split 15/85 between the button and the filler: with width 1920 and point.y 1080
        // the button spans 0 to 150, the filler 150 to 1002 and the column 1002 to 1920.
        mCandidatesView.setLandscapeAdjust(fixedWidth - (int) (point.y * 0.85), (int) (point.y * 0.85));
        mLandScapeBtn.layout(0, 0, (int) ((fixedWidth - (int) (point.y * 0.85)) * 0.15), mCandidatesView_Height + mKeyboard_Height);
        mLandScapeBgd.layout((int) ((fixedWidth - (int) (point.y * 0.85)) * 0.15), 0, fixedWidth - (int) (point.y * 0.85), mCandidatesView_Height + mKeyboard_Height);
        mCandidatesView.layout(fixedWidth - (int) (point.y * 0.85), 0, fixedWidth, mCandidatesView_Height);
        mRoundKeyboard.layout(fixedWidth - (int) (point.y * 0.85), mCandidatesView_Height, fixedWidth, mCandidatesView_Height + mKeyboard_Height);
        mSquareKeyboard.layout(fixedWidth - (int) (point.y * 0.85), mCandidatesView_Height, fixedWidth, mCandidatesView_Height + mKeyboard_Height);
        mLandScapeBtn.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_icon));
    }

    private void setKeyboardToLeft(){             
        // Mirror of setKeyboardToRight: with the same numbers the column spans 0 to 918, the
        // filler 918 to 1770 and the button 1770 to 1920, which then shows an arrow pointing back
        // to the right.
        mCandidatesView.setLandscapeAdjust(0, (int) (point.y * 0.85));
        mCandidatesView.layout(0, 0, (int) (point.y * 0.85), mCandidatesView_Height);
        mRoundKeyboard.layout(0, mCandidatesView_Height, (int) (point.y * 0.85), mCandidatesView_Height + mKeyboard_Height);
        mSquareKeyboard.layout(0, mCandidatesView_Height, (int) (point.y * 0.85), mCandidatesView_Height + mKeyboard_Height);
        mLandScapeBgd.layout((int) (point.y * 0.85), 0, fixedWidth - (int) ((fixedWidth - (int) (point.y * 0.85)) * 0.15), mCandidatesView_Height + mKeyboard_Height);
        mLandScapeBtn.layout(fixedWidth - (int) ((fixedWidth - (int) (point.y * 0.85)) * 0.15), 0, fixedWidth, mCandidatesView_Height + mKeyboard_Height);
        mLandScapeBtn.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_icon));
    }
}
