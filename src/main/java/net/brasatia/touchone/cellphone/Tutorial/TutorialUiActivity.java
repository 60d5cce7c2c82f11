/*
 * Runs an input-method tutorial screen with three guide text lines and an input field. The layout
 * is sized from the measured content area each time the window gains focus, and that is also when
 * the shared TutorialAnimationManager is created. Taps on the field or the background, and text
 * changes while no animation shows, go through triggerTutorial. It plays task lists for steps 0 to
 * 2, offers the input method picker, or opens ImePreferences when the third line shows the
 * settings prompt. Pause and resume use 100 ms timers to save and restore controller and keyboard
 * indicator state, and destroy clears the manager.
 */
package net.brasatia.touchone.cellphone.Tutorial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import net.brasatia.touchone.cellphone.GlobalVariables;
import net.brasatia.touchone.cellphone.Keyboard.RoundKeyboard;
import net.brasatia.touchone.cellphone.R;
import net.brasatia.touchone.cellphone.Setting.ImePreferences;
import net.brasatia.touchone.cellphone.SystemCheck;

public class TutorialUiActivity extends Activity{

	private Context mContext;
	
	/**
	 * Assigned only in onWindowFocusChanged once focus arrives; the click, text and lifecycle
	 * handlers below use it from then on.
	 */
	private TutorialAnimationManager mTutorialAnimationManager;
	
	//The three lines of Guide words.
	private TextView firstLine;
	private TextView secondLine;
	private TextView thirdLine;
	
	//The input field
	private EditText inputField;
	
	//The tutorial is performed in three steps, one per set of guide words.
	private int step = 0;
	
	private LinearLayout wholeScreen;
	
	/**
	 * Holds whichever timer onResume or onPause created last, so onDestroy can cancel a delayed
	 * task that has not run yet.
	 */
	private Timer delayTimer;
	
	private int screenWidth;
	private int screenHeight;
	/**
	 * These sizes are derived from the measured content width in onWindowFocusChanged, not read
	 * from the keyboard itself.
	 */
	private int softKeyboardWidth;
	private int softKeyboardHeight;
	private int candidateViewHeight;
	
	/**
	 * Fractions of screenHeight, applied as top margins in initializeTutorialUi.
	 */
	private double dialogTextMarginTopIndex;
	private double editTextMarginTopIndex;
	
	//These objects are used to restore the tutorial state across pause and resume.
	private TutorialAnimationManager.Controller curController;
	private RoundKeyboard curKeyboard;
	/**
	 * Set by the pause task when the keyboard indicator was already detached; the next resume task
	 * detaches it again and clears this flag.
	 */
	private boolean hiddenBeforeLock = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        this.setContentView(R.layout.user_guide_tutorial_layout);// Layout for the tutorial page.
        
        mContext = this;
        
        wholeScreen = (LinearLayout)findViewById(R.id.guidetutorial);
        
        firstLine = (TextView)findViewById(R.id.dialogtext1);
        secondLine = (TextView)findViewById(R.id.dialogtext2);
        thirdLine = (TextView)findViewById(R.id.dialogtext3);
        
        inputField = (EditText)findViewById(R.id.inputfield);
        inputField.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				triggerTutorial();
			}
        	
        });
        
        wholeScreen.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				triggerTutorial();
			}
        	
        });
        
        inputField.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing while no animation is showing advances the tutorial just like a tap does.
				if(TutorialAnimationManager.getManagerInstance() != null){
					if(!mTutorialAnimationManager.isOnShowing())
						triggerTutorial();
				}
				
			}
        	
        });
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// This runs on every focus gain, so the manager is re-initialised and the layout
		// re-applied each time, for example after a dialog closes.
		if(hasFocus){
			Rect outRect1 = new Rect();
			// The drawing rect of the content view gives the usable area below the status bar, not
			// the full display.
			getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(outRect1);
			GlobalVariables.ACTUAL_SCREEN_HEIGHT = screenHeight = outRect1.height();
			// Example: a content area 1080 wide gives a candidate row of 108 and a keyboard height
			// of (int)(1080 * 0.61833) = 667.
			softKeyboardWidth = screenWidth = outRect1.width();
			candidateViewHeight = softKeyboardWidth / 10;
			softKeyboardHeight = (int)(softKeyboardWidth * 0.61833);
			
			mTutorialAnimationManager = TutorialAnimationManager
					.initialManagerInstance(mContext, firstLine, secondLine,
					thirdLine, inputField, softKeyboardWidth);
			
			initializeTutorialUi();
			
			SystemCheck.checkMiUi(mContext);
		}
	}
	
    
    @Override
    protected void onResume() {
    	// Keeps the soft keyboard shown whenever the tutorial returns to the foreground.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    	
    	// The work is delayed by 100 ms. TimerTask runs on a timer thread, so view and controller
    	// calls are posted back with runOnUiThread; the timer's thread ends after its one task.
    	final Timer resumeTimer = delayTimer = new Timer();
    	delayTimer.schedule(new TimerTask(){

			@Override
			public void run() {
				resumeTimer.cancel();
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						System.out.println("Ui is resumed!");
						if(TutorialAnimationManager.getManagerInstance() != null){
							
							// The controller and its keyboard are copied into fields so the pause
							// task can still reach them after it sets the manager's controller to
							// null. If the manager has no controller here, the previously stored
							// ones are reused.
							if(mTutorialAnimationManager.getController() != null){
								curController = mTutorialAnimationManager.getController();
								curKeyboard = mTutorialAnimationManager.getController().getNimbusInputMethodHandler()
										.getNimbusKeyboardView().getRoundKeyboard();
							}
							
							if(curController != null)
					    		curController.setTouchable(true);
					    	
							if(curKeyboard != null){
								if(hiddenBeforeLock){
									curKeyboard.setIndicatorDetached(true);
									hiddenBeforeLock = false;
								}
								else
									//Here we prohibit the initial detached situation.
				    				curKeyboard.setIndicatorDetached(false);
							}
				    	
							// Restarts the queued animation that the pause task interrupted.
							if(mTutorialAnimationManager.isOnShowing())
				    			mTutorialAnimationManager.getOnGoingTaskQueue().start();
				    	}
					}
					
				});
			}
    	}, 100);
		
		super.onResume();	
    }
    
    @Override
    protected void onPause() {
    	// With no manager instance, nothing is saved and no timer is created.
    	if(TutorialAnimationManager.getManagerInstance() != null){
	    	final Timer pauseTimer = delayTimer = new Timer();
	    	delayTimer.schedule(new TimerTask(){

				@Override
				public void run() {
					pauseTimer.cancel();
					runOnUiThread(new Runnable(){

						@Override
						public void run() {
							
							System.out.println("Ui is paused!");
							
							// The manager's controller is cleared, but curController keeps the
							// reference so the next resume can restore it.
							if(curController != null){
							mTutorialAnimationManager.setController(null);
							curController.setTouchable(true);
					    	
							// An indicator that was already detached is only remembered.
							// Otherwise, a running animation has its controller destroyed and the
							// indicator set to detached.
							if(curKeyboard.getIndicatorDetached())
								hiddenBeforeLock = true;
							else{
							if(mTutorialAnimationManager.isOnShowing()){
								curController.destroy();
								
								//Reset the indicator to detached, so that the touching indicator is shown
								//again once the keyboard is restarted.
								curKeyboard.setIndicatorDetached(true);
								}
							}
							
							//Reset any key left in the touched state.
							if(curKeyboard.getTouchedKey() != null)
								curKeyboard.resetKeyboard();
							}
						}
						
					});
				}
	    	}, 100);
    	}
        super.onPause();	
    }
    
    @Override
    protected void onDestroy() {
    	if(TutorialAnimationManager.getManagerInstance() != null)
    		mTutorialAnimationManager.setOnShowing(false);
    	// An IllegalArgumentException from destroy is swallowed so teardown still clears the
    	// manager and cancels the timer.
    	if(curController != null){
    		try{
    			curController.destroy();
    		}
    		catch(IllegalArgumentException e){
	    	}
    	}
    	if(TutorialAnimationManager.getManagerInstance() != null){
    		mTutorialAnimationManager.setController(null);
    		mTutorialAnimationManager.clearManager();
    	}
    	// Cancels a pending delayed pause or resume task so it cannot touch views after
    	// destruction.
    	delayTimer.cancel();
    	
    	System.out.println("Ui is destroyed!");
    	
    	super.onDestroy();
    }
	
	/**
	 * Example with a 1080x1920 content area: the ratio 1.78 is above 1.7, so the long background
	 * is used. The first line gets a top margin of (int)(0.165 * 1920) = 316. The second and third
	 * lines get (int)(0.02424 * 1920) = 46. The input field gets a top margin of 192 and a bottom
	 * margin of 667 + 108 = 775, which keeps it above the keyboard and candidate row.
	 */
	private void initializeTutorialUi(){
		
		//Aesthetic result prior.
		dialogTextMarginTopIndex = 0.165;
		
		//This means long screen.
		if((float)screenHeight / screenWidth > 1.7){
			wholeScreen.setBackground(this.getResources().getDrawable(R.drawable.guidetutorialbgd2));
			//Give customized value according to the screen size. 
			editTextMarginTopIndex = 0.1;
			System.out.println("Length / Width > 1.7");
		}
		else{
			wholeScreen.setBackground(this.getResources().getDrawable(R.drawable.guidetutorialbgd1));
			editTextMarginTopIndex = 0.051;
			System.out.println("Length / Width <= 1.7");
		}
		
		LinearLayout.LayoutParams firstLineLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		firstLineLayoutParams.setMargins(0, (int)(dialogTextMarginTopIndex * screenHeight), 0, 0);
		firstLine.setLayoutParams(firstLineLayoutParams);
		
		LinearLayout.LayoutParams secondLineLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//Calculated according to the image which is showing prior.
		secondLineLayoutParams.setMargins(0, (int)(0.02424 * screenHeight), 0, 0);
		secondLine.setLayoutParams(secondLineLayoutParams);
		
		// The third line shares the same params object as the second, so it gets the same top
		// margin.
		thirdLine.setLayoutParams(secondLineLayoutParams);
		
		LinearLayout.LayoutParams inputFieldLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		inputFieldLayoutParams.setMargins(0, (int)(editTextMarginTopIndex * screenHeight), 0, 
				softKeyboardHeight + candidateViewHeight);
		inputField.setLayoutParams(inputFieldLayoutParams);
	}
	
	/**
	 * The single item has index 0 and opens the system input method picker. Touching outside the
	 * dialog dismisses it.
	 */
	private void displaySettingDialog(){
			AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK)
				.setTitle("Please switch to TouchOne before starting the demo")
				.setItems(new String[]{"Choose Input Method"}, new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which == 0){
							 InputMethodManager imeManager = (InputMethodManager) TutorialUiActivity.this
									 .getSystemService(INPUT_METHOD_SERVICE);
							 imeManager.showInputMethodPicker();
						}
					}})
				.create();
			
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
	}
	
	/**
	 * The settings-prompt check appears in every branch, so that text always leads to
	 * ImePreferences and finishes this activity. In the first branch, finish() does not return, so
	 * the next task list is still performed if step is at most 2.
	 */
	protected void triggerTutorial(){
		//Only react when the keyboard is online and no animation is showing.
		if((mTutorialAnimationManager.isKeyboardOnline()) && !mTutorialAnimationManager.isOnShowing()){
			if(SystemCheck.checkCurInputMethod(mContext)){
				if(thirdLine.getText().toString().equals("              Go back to settings")){
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), ImePreferences.class);
					startActivity(intent);
					finish();
				}
				// Steps 0, 1 and 2 each run once, in order. After that, taps only react to the
				// settings prompt.
				if(step <= 2){
					mTutorialAnimationManager.performTaskList(step);
					++ step;
				}
			}
			else{
				if(thirdLine.getText().toString().equals("              Go back to settings")){
					Intent intent = new Intent();
					intent.setClass(getBaseContext(), ImePreferences.class);
					startActivity(intent);
					finish();
				}
				else
					displaySettingDialog();
			}
		}
		
		else{
			if(thirdLine.getText().toString().equals("              Go back to settings")){
				Intent intent = new Intent();
				intent.setClass(getBaseContext(), ImePreferences.class);
				startActivity(intent);
				finish();
			}
		}
		 
	}
}
