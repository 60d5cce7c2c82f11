/*
 * Shows word candidates for the NimbusInputMethod that created it, as a bar of three buttons. A
 * long press on the middle button grows the bar to a grid of eleven more candidates with return
 * and next-page buttons. setCandidates fills the buttons. A tap commits the chosen text through
 * the host's InputConnection, clears the candidates and collapses the view. mDefaultHeight and
 * mExtendedHeight must be set before layout, because onLayout and showExtendedView size everything
 * from them.
 */
package net.brasatia.touchone.cellphone.Candidate;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.brasatia.touchone.cellphone.NimbusInputMethod;
import net.brasatia.touchone.cellphone.R;
import net.brasatia.touchone.cellphone.Keyboard.IKeyCode;

public class CandidateView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {

	////////////////////////////////////////////////////////////////////////////
	// A VIEW contains a collection of CANDIDATE_BUTTONS

	// define magic numbers as constants here
	private final int CANDIDATE_COUNT = 14;
	/**
	 * Gap in pixels between buttons and rows; onLayout takes two gaps from the width for three
	 * columns and four gaps from the grid height.
	 */
	private int buttonGapWidth = 2;
	
	// define main variable
	private List<CandidateButton> candidateList = new ArrayList<CandidateButton>();
	/**
	 * The constructor casts its context to this type; it supplies feedback, the InputConnection,
	 * theme settings and the cap-mode flag.
	 */
	private NimbusInputMethod mInputHandler = null;
	
	private int mDefaultHeight = 0;
	private int mExtendedHeight = 0;
	/**
	 * Page of mListEx shown in the grid, 11 entries per page; setCandidates resets it to 0.
	 */
	private int mCurrentPage = 0;
	/**
	 * Candidates from list index 3 onward, kept as a subList view, so it reads through to the
	 * caller's list; null when there are three or fewer.
	 */
	private List<String> mListEx = null;
	private boolean mKeyboardLocked = false;
	/**
	 * Horizontal offset used only by showExtendedView in landscape; onLayout sets it to 0 whenever
	 * the orientation is portrait.
	 */
	private int landscapeAdjust = 0;
	private int actualKeyboardWidth;
	private CandidateButton return_btn;
	private CandidateButton nextPage_btn;
	
	/**
	 * Children are added in order: the 14 candidates, then return, then next page. The cast throws
	 * ClassCastException if the context is not a NimbusInputMethod.
	 */
	@SuppressWarnings("deprecation")
	public CandidateView(Context context) {
		super(context);
		mInputHandler = (NimbusInputMethod)context;

		// add candidate buttons to this view
		for (int index = 0; index < CANDIDATE_COUNT; index++)
		{
			CandidateButton candidateButton = new CandidateButton(context);
			candidateButton.setOnClickListener(this);
			candidateList.add(candidateButton);
			addView(candidateButton);
		}
		
		// 1-3
		for (int index = 0; index < 3; index++)
		{
			// The top row keeps white buttons with black text in every theme;
			// resetExtendedCandidateBackgroundTheme applies the same colours again.
			candidateList.get(index).setDefaultBgColor(Color.WHITE);
			candidateList.get(index).setTextColor(Color.BLACK);
		}

		// 2
		candidateList.get(1).setOnLongClickListener(this);
		
		return_btn = new CandidateButton(context);
		return_btn.setImage(BitmapFactory.decodeStream(getResources().openRawResource(R.raw.return_btn)));
		return_btn.setOnClickListener(this);
		nextPage_btn = new CandidateButton(context);
		nextPage_btn.setImage(BitmapFactory.decodeStream(getResources().openRawResource(R.raw.nextpage_btn)));
		nextPage_btn.setOnClickListener(this);

		// The return and next-page buttons are not in candidateList, so clearing text and lock
		// changes never reach them.
		addView(return_btn);
		addView(nextPage_btn);
		
		// set background color
		this.setBackgroundColor(Color.rgb(102, 122, 179));
	}

	/**
	 * Both click handlers check the stored flag; each candidate button also gets it, but return
	 * and next page do not.
	 */
	public void setKeyboardLockStatus(boolean curStatus) {
		mKeyboardLocked = curStatus;
		for (int i = 0; i < candidateList.size(); i++)
		{
			candidateList.get(i).setKeyboardLockStatus(curStatus);
		}
	}

	/**
	 * Resets to an empty, collapsed bar; the theme step reads the current skin from the host's
	 * settings.
	 */
	public void initialize()
	{
		mListEx = null;
		
		// clear all candidates
		clearCandidates();
		// hide extended view
		showExtendedView(false);
		// reset extended candidates' background theme
		resetExtendedCandidateBackgroundTheme();
	}
	
	/**
	 * Worked example with width 300, default height 40 and extended height 170: buttonWidth is 98,
	 * the columns start at 0, 100 and 200, and each grid row is 30 high with tops at 42, 74 and
	 * 106. The bottom row starts at 138, with return at 0–49, candidates 12 and 13 at 51 and 151,
	 * and next page from 251 to 300.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		// the landscape offset only applies in landscape mode
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			landscapeAdjust = 0;
		}
		
		// The four grid rows share the extended height minus the bar height and four gaps; this is
		// negative if the extended height is not larger.
		int y_temp, 
		x_col1,
		x_col2,
		buttonHeight_Ex = (mExtendedHeight - mDefaultHeight - buttonGapWidth * 4) / 4,
		buttonWidth = (this.getWidth() - buttonGapWidth * 2) / 3;
		
		// calculate x positions
		x_col1 = buttonWidth + buttonGapWidth;
		x_col2 = buttonWidth * 2 + buttonGapWidth * 2;
				
		// position 1-3
		for (int index = 0; index < 3; index++)
		{
			// The third column always ends at the view's right edge, so it takes up any pixels
			// left over from rounding.
			candidateList.get(index).layout(x_col1 * index, // left
					buttonGapWidth, // top
					index < 2 ? x_col1 * index + buttonWidth : right - left, // right
					mDefaultHeight); // bottom
		}

		// position 4-6
		y_temp = mDefaultHeight + buttonGapWidth;
		for (int index = 0; index < 3; index++)
		{
			candidateList.get(index + 3).layout(x_col1 * index, // left
					y_temp, // top
					index < 2 ? x_col1 * index + buttonWidth : right - left, // right
					y_temp + buttonHeight_Ex); // bottom
		}
		
		// position 7-9
		y_temp = mDefaultHeight + buttonHeight_Ex + buttonGapWidth * 2;
		for (int index = 0; index < 3; index++)
		{
			candidateList.get(index + 6).layout(x_col1 * index, // left
					y_temp, // top
					index < 2 ? x_col1 * index + buttonWidth : right - left, // right
					y_temp + buttonHeight_Ex); // bottom
		}
		
		// position 10-12
		y_temp = mDefaultHeight + buttonHeight_Ex * 2 + buttonGapWidth * 3;
		for (int index = 0; index < 3; index++)
		{
			candidateList.get(index + 9).layout(x_col1 * index, // left
					y_temp, // top
					index < 2 ? x_col1 * index + buttonWidth : right - left, // right
					y_temp + buttonHeight_Ex); // bottom
		}
				
		// position 13-14, return, next page 
		int x_col3_w = (this.getWidth() - buttonGapWidth * 3 - buttonWidth * 2) / 2;
		// The bottom row splits the width left over by two candidate-width buttons into equal side
		// columns for the return and next-page buttons.
		x_col1 = x_col3_w + buttonGapWidth;
		x_col2 = x_col1 + buttonWidth + buttonGapWidth;

		y_temp = mDefaultHeight + buttonHeight_Ex * 3 + buttonGapWidth * 4;
		
		return_btn.layout(0, y_temp, x_col3_w, y_temp + buttonHeight_Ex);		
		candidateList.get(12).layout(x_col1, y_temp, x_col1 + buttonWidth, y_temp + buttonHeight_Ex);
		candidateList.get(13).layout(x_col2, y_temp, x_col2 + buttonWidth, y_temp + buttonHeight_Ex);
		nextPage_btn.layout(x_col2 + buttonWidth + buttonGapWidth, y_temp, right - left, y_temp + buttonHeight_Ex);
	}

	/**
	 * The base text size is half the bar height, e.g. 20 for 40; adjustTextSize later overrides it
	 * per button by text length.
	 */
	public void setDefaultHeight(int height)
	{
		mDefaultHeight = height;
		int size = height / 2;
		for (int i = 0; i < CANDIDATE_COUNT; i++)
		{
			// set text size for each button
			candidateList.get(i).setTextSize(size);
		}
	}
	
	public void setExtendedHeight(int height)
	{
		mExtendedHeight = height;
	}
	
	/**
	 * Mapping for [a,b,c,d,e]: middle gets a, left gets b, right gets c, and grid buttons 3–4 get
	 * d and e. Entries from index 2 go to the button with the same index, so page 0 of mListEx
	 * matches what is already shown.
	 */
	public void setCandidates(List<String> list)
	{
		clearCandidates();
		if (list == null || list.isEmpty())
			return;
		
		// At most 14 entries are placed directly; the rest can only be reached through
		// showNextPage.
		int candidateCount = (list.size() > CANDIDATE_COUNT) ? CANDIDATE_COUNT : list.size();
		candidateList.get(1).setText(list.get(0)); // first entry goes to the middle button
		if (list.size() > 1) // second entry, if any, goes to the left button
			candidateList.get(0).setText(list.get(1));
		for (int i = 2; i < candidateCount; i++)
		{
			candidateList.get(i).setText(list.get(i));
		}
		mCurrentPage = 0;
		
		if (list.size() > 3)
			mListEx = list.subList(3, list.size());
		else
			mListEx = null;
		
		// Must run after the texts are set, because it checks whether the middle button is empty.
		setOrClearDotsAtMiddle();
		
		// adjust font size
		for (int i = 0; i < candidateCount; i++)
		{
			adjustTextSize(i);
		}
	}

	/**
	 * Example with 17 extended entries: totalPage is 2. Page 1 shows entries 11–16 on buttons 3–8
	 * and leaves 9–13 blank; the next press wraps to page 0. mListEx is only non-null with at
	 * least one entry, so totalPage is never 0.
	 */
	private void showNextPage()
	{
		if (mListEx != null)
		{
			for (int i = 3; i < CANDIDATE_COUNT; i++)
			{
				candidateList.get(i).setText("");
			}
			
			int totalCandidateCountEx = CANDIDATE_COUNT - 3;
			int totalPage = mListEx.size() / totalCandidateCountEx;
			if ( (mListEx.size() % totalCandidateCountEx) > 0)
				totalPage++;
			mCurrentPage = (mCurrentPage + 1) % totalPage;
			
			int start = mCurrentPage * totalCandidateCountEx;
			int end = start + totalCandidateCountEx;
			if (mCurrentPage == totalPage - 1)
				end = mListEx.size();
			
			for (int i = 3; start < end; start++, i++)
			{
				candidateList.get(i).setText(mListEx.get(start));
				adjustTextSize(i);
			}
		}
	}
	
	/**
	 * Resizes this view by calling layout directly, keeping the top edge at 0. In landscape it
	 * uses the offset and width from setLandscapeAdjust; in portrait it keeps the current width.
	 */
	public void showExtendedView(boolean ex)
	{
		// adjust layout here
		// true - ex view showed
		// false - ex view hidden
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			if (ex)
			{
				layout(landscapeAdjust, 0, landscapeAdjust + actualKeyboardWidth, mExtendedHeight);
			}
			else
			{
				layout(landscapeAdjust, 0, landscapeAdjust + actualKeyboardWidth, mDefaultHeight);
			}
		}
		else
		{
			if (ex)
			{
				layout(0, 0, this.getWidth(), mExtendedHeight);
			}
			else
			{
				layout(0, 0, this.getWidth(), mDefaultHeight);
			}
		}
	}
	
	/**
	 * Blanks the texts only; mListEx and mCurrentPage stay, so next page can still bring back
	 * earlier entries.
	 */
	public void clearCandidates()
	{
		for (int index = 0; index < candidateList.size(); index++)
		{
			candidateList.get(index).setText("");
		}

		setOrClearDotsAtMiddle();
	}
	
	/**
	 * While locked, a tap gives no feedback and has no effect. Next page only changes the page.
	 * Return and candidate taps both collapse the view.
	 */
	@Override
	public void onClick(View view) 
	{
		if (!mKeyboardLocked)
		{
			// play sound and vibrate 
			mInputHandler.getVibrationManager().vibrate();
			mInputHandler.getSoundManager().playSound();
			
			if (view == nextPage_btn)
			{
				showNextPage();
			}
			else
			{
				if (view != return_btn)
				{
					String text = ((CandidateButton)view).getText();
	
					InputConnection ic = mInputHandler.getCurrentInputConnection();
					if (ic != null && !text.isEmpty())
					{
						// A space follows the text; cursor position 1 places the cursor after the
						// inserted text. Empty buttons commit nothing but still collapse the view.
						ic.commitText(text + " ", 1);
						// clear composing and buffer
						mInputHandler.clearComposing();
						clearCandidates();
					}
				}
				showExtendedView(false);
			}
		}
	}

	/**
	 * Only the middle button has this listener. Returning true consumes the long press, so the
	 * same touch does not also run onClick and commit the middle candidate.
	 */
	@Override
	public boolean onLongClick(View view) 
	{
		// only extend the view when the middle candidate is not blank
		if (!mKeyboardLocked && candidateList != null && !candidateList.get(1).getText().equals(""))
		{
			// play sound and vibrate 
			mInputHandler.getVibrationManager().vibrate();
			mInputHandler.getSoundManager().playSound();

			// extend view
			showExtendedView(true);
		}
				
		// always return true for long click
		return true;
	}
	
	/**
	 * Colours grid buttons 3–13 by skin. The two image buttons are coloured once, on the last pass
	 * where i is 13. A skin code outside the listed cases leaves the grid and image buttons
	 * unchanged, but the top row is still reset.
	 */
	private void resetExtendedCandidateBackgroundTheme()
	{
		int themeCode = mInputHandler.getSettingConfig().getBackgroundSkin();
		
		for (int i = 3; i < CANDIDATE_COUNT; i++)
		{
			switch(themeCode)
			{
				case IKeyCode.THEME_CLASSIC_BLACK:
					candidateList.get(i).setTextColor(Color.rgb(102,122,179));
					candidateList.get(i).setDefaultBgColor(Color.BLACK);
					
					if (i == 13)
					{
						nextPage_btn.setDefaultBgColor(Color.BLACK);
						return_btn.setDefaultBgColor(Color.BLACK);
					}
					
					break;
				
				case IKeyCode.THEME_DEFAULT:
				case IKeyCode.THEME_BLUE:
					candidateList.get(i).setTextColor(Color.BLACK);
					candidateList.get(i).setDefaultBgColor(Color.rgb(186, 179, 214));
					
					if (i == 13)
					{
						nextPage_btn.setDefaultBgColor(Color.rgb(186, 179, 214));
						return_btn.setDefaultBgColor(Color.rgb(186, 179, 214));
					}
					
					break;

				case IKeyCode.THEME_WHITE:
					candidateList.get(i).setTextColor(Color.BLACK);
					candidateList.get(i).setDefaultBgColor(Color.rgb(255, 255, 255));
					
					if (i == 13)
					{
						nextPage_btn.setDefaultBgColor(Color.rgb(255, 255, 255));
						return_btn.setDefaultBgColor(Color.rgb(255, 255, 255));
					}
					
					break;
			}
		}
		
		for (int i = 0; i < 3; i++)
		{
			candidateList.get(i).setTextColor(Color.BLACK);
			candidateList.get(i).setDefaultBgColor(Color.WHITE);
		}
	}
	
	/**
	 * Shows the middle-button image only when the middle candidate has text. The resource stream
	 * is decoded again on each call and then closed, and a failure to close is ignored.
	 */
	private void setOrClearDotsAtMiddle()
	{
		if (candidateList != null && !candidateList.get(1).getText().equals(""))
		{
			InputStream middleButton = getResources().openRawResource(R.raw.middlebutton);
			candidateList.get(1).setImage(BitmapFactory.decodeStream(middleButton));
			try {
				middleButton.close();
			} catch (IOException e) {
			}
		}
		else
		{
			candidateList.get(1).setImage(null);
			
		}
	}
	
	// adjust text size according to text length
	private void adjustTextSize(int index)
	{
		// Height 40 in normal mode gives 21, 18 and 14 for texts of up to 10, 11–13 and longer
		// lengths; cap mode gives 16, 11 and 6. The Math.max calls keep sizes at least 1, e.g.
		// height 20 in cap mode gives 1 instead of -4.
		int sTextSize, mTextSize, lTextSize;
		
		if (mInputHandler.getCaponMode())
		{
			sTextSize = mDefaultHeight / 2 - 4;
			mTextSize = mDefaultHeight / 2 - 9;
			lTextSize = mDefaultHeight / 2 - 14;
		}
		else
		{
			sTextSize = mDefaultHeight / 2 + 1;
			mTextSize = mDefaultHeight / 2 - 2;
			lTextSize = mDefaultHeight / 2 - 6;
		}		
		
		if (candidateList.get(index).getText().length() <= 10)
			candidateList.get(index).setTextSize(Math.max(sTextSize, 1));
		else if (candidateList.get(index).getText().length() <= 13)
			candidateList.get(index).setTextSize(Math.max(mTextSize, 1));
		else
			candidateList.get(index).setTextSize(Math.max(lTextSize, 1));
	}
	
	/**
	 * Used only by showExtendedView in landscape; a portrait layout clears the offset, so this
	 * must be called again after rotating back.
	 */
	public void setLandscapeAdjust(int adjustIndex, int actualWidth)
	{
		landscapeAdjust = adjustIndex;
		actualKeyboardWidth = actualWidth;
	}

	///////////////////////////////////////////////////////////////////////////////
}
