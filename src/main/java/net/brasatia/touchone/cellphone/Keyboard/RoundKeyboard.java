/*
 * Implements a round on-screen keyboard of 21 key views that turns touch gestures (down, move,
 * swipe, click, long press, long swipe) into text input and layout changes through the hosting
 * input method service. Each gesture handler first finds the touched key by hit testing. It then
 * either runs that key's click or swipe code, or opens a prompt that reloads nearby keys with
 * other data; resetKeyboard later restores the current layout. Layouts (main, shifted, capon,
 * edit) are KeyData lists from KeyboardData, copied into the key views by index, and
 * mCurrentKeyboard records which one is showing. A tutorial controller lets
 * TutorialAnimationManager drive the same gesture methods and attach a MotionIndicator overlay
 * window.
 */
package net.brasatia.touchone.cellphone.Keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.brasatia.touchone.cellphone.GlobalVariables;
import net.brasatia.touchone.cellphone.NimbusInputMethod;
import net.brasatia.touchone.cellphone.NimbusKeyboardView;
import net.brasatia.touchone.cellphone.R;
import net.brasatia.touchone.cellphone.Setting.ImePreferences;
import net.brasatia.touchone.cellphone.Tutorial.MotionIndicator;
import net.brasatia.touchone.cellphone.Tutorial.TutorialAnimationManager;

/**
 * Relies on KeyboardBase for the start and current touch points, the move direction, the lock
 * status, the delay and sensitivity setters and the key and layout code constants used below.
 */
public class RoundKeyboard extends KeyboardBase {
	/**
	 * Key views in index order. A key's index equals the id set in the constructor and its index
	 * into every layout list; id 8 is treated as the central key and ids 0 to 7 as the keys around
	 * it.
	 */
	private ArrayList<Key> mKeyList = new ArrayList<Key>();
	/**
	 * Key under the first touch, set by onDown or by the tutorial controller. When it is null,
	 * every gesture handler does nothing because checkTouchedKeyValidity fails.
	 */
	private Key mTouchedKey = null;
	/**
	 * Key highlighted while a prompt is showing. It starts as the touched key and follows the
	 * finger through refreshActiveKey, and prompt gestures execute its click code.
	 */
	private Key mActiveKey = null;
	private NimbusKeyboardView mParent = null;
	/**
	 * Must match the number of highlight images and the minimum length of each layout list, since
	 * both are read at indexes 0 to 20.
	 */
	private final int KEY_COUNT = 21;
	private final KeyboardData keyboardData = new KeyboardData();
	/**
	 * Highlight bitmaps indexed by key id; element 0 also sets the global scale ratios.
	 */
	private List<Bitmap> mHighlightImageList = new ArrayList<Bitmap>();
	/**
	 * Time of the last onDown, measured against both repeat thresholds below.
	 */
	private long mDownTime = 0;
	/**
	 * Milliseconds a backspace swipe must be held before the input method's repeat thread starts.
	 */
	private final long BACKSPACE_THRESHOLD = 1000;
	/**
	 * Milliseconds a cursor key in the edit prompt must be held before cursor movement repeats.
	 */
	private final long EDIT_ACTION_THRESHOLD = 1500;
	private Bitmap key8_Arrow, key8_Arrow_left, key8_Arrow_right,
			key8_Arrow_down, key8_Arrow_up, key20_Edit, key20_Edit_Black;
	/**
	 * X coordinate below which a backspace swipe turns on fast backspace mode: a quarter of the
	 * screen height in landscape and of the width in portrait.
	 */
	private int mFastMode_X = 0;
	private int mCurrentKeyboard = KEYBOARD_MAIN;
	/**
	 * Set by performPrompt and performEditPrompt and cleared only by onDown. While it is set,
	 * gestures commit mActiveKey's click code, and resetKeyboard reloads the whole layout.
	 */
	private boolean mPromptActive = false;
	private NimbusInputMethod mInputHandler = null;
	/**
	 * Direction injected by the tutorial controller. It is read instead of getMoveDirection while
	 * the keyboard is locked, and a nonzero value makes triggerOnClick run onSwipe.
	 */
	private int mMoveDirection = 0;
	/**
	 * Becomes true when onKeyboardHidden removes the indicator window, so the controller's init
	 * adds it back on the next tutorial run.
	 */
	private boolean mIndicatorDetached = false;
	private boolean mIsLaunchTime = true;
	/**
	 * Letter code enlarged as a swipe hint by onMove; resetSwipeHint finds the matching text by
	 * this code and shrinks it back.
	 */
	private int mOldKeyCode = -1;

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mIndicatorParam;
	private MotionIndicator mIndicator;
	private TutorialAnimationManager.Controller mTutorialController;

	public RoundKeyboard(Context context) {
		super(context);
		
		// The context must be the NimbusInputMethod service itself; any other context makes this
		// cast throw ClassCastException.
		mInputHandler = (NimbusInputMethod) context;
		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		/* Highlight images and scale ratios */
		loadHighlightImages();
		// Scale ratios come from the screen size over the first highlight image's size, so the
		// images must be loaded before this line. For example, a portrait width of 1080 over an
		// image width of 540 gives RATIO_X 2.0; landscape scales the screen height by 0.85
		// instead.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			mFastMode_X = getScreenSizePoint().y / 4;
			GlobalVariables.RATIO_X = (float) (getScreenSizePoint().y * 0.85)
					/ mHighlightImageList.get(0).getWidth();
			GlobalVariables.RATIO_Y = (float) (getScreenSizePoint().y * 0.61833 * 0.85)
					/ mHighlightImageList.get(0).getHeight();
		} else {

			mFastMode_X = getScreenSizePoint().x / 4;
			GlobalVariables.RATIO_X = (float) getScreenSizePoint().x
					/ mHighlightImageList.get(0).getWidth();
			GlobalVariables.RATIO_Y = (float) (getScreenSizePoint().x * 0.61833)
					/ mHighlightImageList.get(0).getHeight();
		}

		/* Keys */
		for (int i = 0; i < KEY_COUNT; i++) {
			Key newKey = new Key(context);
			newKey.setId(i);
			newKey.setHighlightImage(mHighlightImageList.get(i));
			mKeyList.add(newKey);
			addView(newKey);
		}

		// Key 8 of the main, capon and shifted layouts shows the plain arrow. Key 20's edit image
		// is set on the main layout only, and resetBackgroundTheme replaces it per theme.
		keyboardData.MainKeyboard.get(8).keyImage = key8_Arrow;
		keyboardData.MainKeyboard.get(20).keyImage = key20_Edit;
		keyboardData.CaponKeyboard.get(8).keyImage = key8_Arrow;
		keyboardData.ShiftedKeyboard.get(8).keyImage = key8_Arrow;
		
		// Must run after the keys exist, because it loads a layout into them. It also runs before
		// the controller below is created, so the tutorial registration it triggers at
		// construction time passes a null controller.
		initialize();
		initializeTutorialObject();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		if (hasWindowFocus) {
			Rect outRect = new Rect();
			mInputHandler.getWindow().findViewById(android.R.id.content)
					.getDrawingRect(outRect);
		}

	}

	/* Initialize Tutorial View */
	private void initializeTutorialObject() {
		// Full-screen overlay parameters of system alert type. The not-focusable and not-touchable
		// flags let touches pass through to the keyboard beneath.
		mIndicatorParam = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSPARENT);

		mIndicatorParam.width = getScreenSizePoint().x;
		mIndicatorParam.height = getScreenSizePoint().y;
		mIndicatorParam.x = 0;
		mIndicatorParam.y = 0;

		mIndicator = new MotionIndicator(mInputHandler);
		mIndicator.setPointDiameter(80);

		// Maps tutorial steps onto the keyboard's own gesture handlers, so scripted animations
		// follow the same code path as real touches.
		mTutorialController = new TutorialAnimationManager.Controller() {

			@Override
			public void init() {
				// Adds the overlay only on the first run or after a hide detached it. The
				// IllegalStateException that WindowManager throws for a view already added is
				// ignored.
				if (mIsLaunchTime || mIndicatorDetached) {
					try {
						mWindowManager.addView(mIndicator, mIndicatorParam);
					} catch (IllegalStateException e) {

					}

					mIsLaunchTime = false;
				}
			}

			@Override
			public void destroy() {
				mWindowManager.removeViewImmediate(mIndicator);
			}

			@Override
			public MotionIndicator getMotionIndicator() {
				return mIndicator;
			}

			// Locking the keyboard makes onDown skip hit testing and makes swipes read
			// mMoveDirection; the candidates view is locked as well.
			@Override
			public void setTouchable(boolean isTouchable) {
				setKeyboardLockStatus(!isTouchable);
				mInputHandler.getNimbusKeyboardView().getCandidatesView()
						.setKeyboardLockStatus(!isTouchable);
			}

			@Override
			public void setPressedKey(int index) {
				mTouchedKey = mKeyList.get(index);
			}
			
			@Override
			public void triggerOnDown(){
				onDown();
			}
			
			@Override
			public void triggerOnMove(int direction){
				mMoveDirection = direction;
				onMove();
			}
			
			@Override
			public void triggerOnLongPressed(){
				performPrompt();
			}
			
			// Moves the highlight from the touched key to the given key and makes it active, so a
			// later onLongSwipe executes that key's click code. Needs mTouchedKey to be non-null.
			@Override
			public void triggerOnLongSwipeTo(int focusedKeyIndex){
				mTouchedKey.setPressedEffect(false);
				mTouchedKey = mKeyList.get(focusedKeyIndex);
				
				mActiveKey = mTouchedKey;
				mTouchedKey.setPressedEffect(true);
			}
			
			@Override
			public void triggerOnLongSwipeAndKeyUp(){
				onLongSwipe();
			}
			
			@Override
			public void triggerOnClick(){
				// A nonzero injected direction turns the tutorial click into a swipe.
				if(mMoveDirection != 0){
					onSwipe();
				} else
					onClick();
			}

			@Override
			public NimbusInputMethod getNimbusInputMethodHandler() {
				return mInputHandler;
			}

		};
		
	}
	/* Indicator Callback Methods That Invoked By Controller */
	public Key getTouchedKey() {
		return mTouchedKey;
	}

	public void setIndicatorDetached(boolean b) {
		mIndicatorDetached = b;
	}

	public boolean getIndicatorDetached() {
		return mIndicatorDetached;
	}

	/**
	 * In tutorial mode this registers the controller with the manager and re-adds the overlay if
	 * needed, then redraws.
	 */
	public void refreshKeyboardMode() {
		if (mInputHandler.isTutorialModeOn()) {
			setTutorialController();
		}
		invalidate();
	}

	/**
	 * Unlocks the keys, since a tutorial may have left them locked, and resumes a tutorial task
	 * queue that was interrupted by a hide.
	 */
	public void onKeyboardShown() {
		if (mInputHandler.isTutorialModeOn()) {
			mIndicatorDetached = false;
		}
		if (mTutorialController != null)
			mTutorialController.setTouchable(true);

		if (mInputHandler.isTutorialModeOn()
				&& TutorialAnimationManager.getManagerInstance() != null
				&& TutorialAnimationManager.getManagerInstance().isOnShowing()) {
				TutorialAnimationManager.getManagerInstance()
						.getOnGoingTaskQueue().start();
			
		}
	}

	/**
	 * Unregisters the controller first, then removes the overlay only while a tutorial is showing
	 * and the overlay is still attached.
	 */
	public void onKeyboardHidden() {
		if (mInputHandler.isTutorialModeOn()
				&& TutorialAnimationManager.getManagerInstance() != null) {
			TutorialAnimationManager.getManagerInstance().setController(null);
		}
		if (mInputHandler.isTutorialModeOn() && mTutorialController != null
				&& TutorialAnimationManager.getManagerInstance() != null
				&& !mIndicatorDetached
				&& TutorialAnimationManager.getManagerInstance().isOnShowing()) {
			// removeViewImmediate throws IllegalArgumentException for a view not attached; that
			// case is ignored and the overlay is still marked detached.
			try {
				mTutorialController.destroy();
			} catch (IllegalArgumentException e) {
			}
			mIndicatorDetached = true;
		}

		// Clears any prompt, highlight or repeat left from a touch interrupted by the hide.
		if (mTouchedKey != null) {
			resetKeyboard();
		}
	}

	/***
	 * Routine For Common Keyboard Status Initialization
	 */
	public void initialize() {
		// The theme is applied before the main layout is loaded, because it writes key 20's image
		// into the main layout data that loadMainKeyboard then copies. autoShift runs after the
		// load so it can switch straight to the shifted layout.
		resetBackgroundTheme();
		setDelayTime(mInputHandler.getSettingConfig().getPressDelayTime());
		setMinMoveDistance(mInputHandler.getSettingConfig().getSwipeSensitivity());

		if (mInputHandler != null)
			mInputHandler.setCaponMode(false);

		loadMainKeyboard();
		autoShift();
		refreshKeyboardMode();

	}

	private void setTutorialController() {
		if (mTutorialController != null) {
			mTutorialController.init();
		}

		if (TutorialAnimationManager.getManagerInstance() != null)
			TutorialAnimationManager.getManagerInstance().setController(
					mTutorialController);

	}
	
	/* Utility Methods */
	private void loadHighlightImages() {
		// Images are added in key id order, and the list position is the key id. Any resource
		// added out of order would put a highlight on the wrong key.
		Resources r = getResources();
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key0_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key1_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key2_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key3_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key4_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key5_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key6_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key7_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key8_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key9_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key10_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key11_bg)));

		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key12_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key13_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key14_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key15_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key16_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key17_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key18_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key19_bg)));
		mHighlightImageList.add(BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key20_bg)));

		// Extra images for the central key's direction hints and the two theme variants of key 20.
		key8_Arrow = BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key8_arrow));
		key8_Arrow_left = BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key8_arrow_left));
		key8_Arrow_right = BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key8_arrow_right));
		key8_Arrow_down = BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key8_arrow_down));
		key8_Arrow_up = BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key8_arrow_up));
		key20_Edit = BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key20_edit));
		key20_Edit_Black = BitmapFactory.decodeStream(r
				.openRawResource(R.raw.key20_edit_black));
	}

	/**
	 * Clears the prompt state and records the press time. Hit testing happens only while unlocked;
	 * while locked, the key set by the tutorial controller is kept. Returns true only when a valid
	 * key was touched.
	 */
	@Override
	public boolean onDown() {
		boolean touched = false;
		mPromptActive = false;
		mDownTime = System.currentTimeMillis();

		if (!getKeyboardLockStatus()) {
			PointF point = getStartPoint();
			mTouchedKey = retrieveTouchedKey(point.x, point.y);
		}

		if (checkTouchedKeyValidity()) {
			mInputHandler.getVibrationManager().vibrate();
			mInputHandler.getSoundManager().playSound();
			
			mTouchedKey.setPressedEffect(true);

            // central key on the edit keyboard
            if (mCurrentKeyboard == KEYBOARD_EDIT
                    && mTouchedKey.getId() == 8){
                    performEditPrompt(false);
            }
			touched = true;
		}
		return touched;
	}

	/**
	 * Runs during a drag. While a prompt is showing, it tracks the finger and drives repeats;
	 * otherwise it shows hints for what the swipe would produce.
	 */
	@Override
	public void onMove() {
		int keyCode;
		if (checkTouchedKeyValidity()) {

			if (!getKeyboardLockStatus())
				keyCode = mTouchedKey.getSwipeCode(getMoveDirection());
			else
				keyCode = mTouchedKey.getSwipeCode(mMoveDirection);

			// The central key is handled even when its swipe code is 0, so prompt tracking
			// continues from it.
			if (keyCode != 0
					|| mTouchedKey.getId() == 8) {

				// The prompt key under the finger decides the repeat: backspace repeats after 1000
				// ms, cursor keys after 1500 ms, and any other key stops a running repeat.
				if (mPromptActive) {
					refreshActiveKey();
					int promptKeyCode = mActiveKey.getClickCode();

					switch (promptKeyCode) {
					case KEYCODE_BACKSPACE:
						backspaceAction();
						break;
					case EDITKEY_UP: // cursor up
					case EDITKEY_DOWN: // cursor down
					case EDITKEY_LEFT: // cursor left
					case EDITKEY_RIGHT: // cursor right
						if (System.currentTimeMillis() - mDownTime > EDIT_ACTION_THRESHOLD
								&& !mInputHandler.isRepeatThreadAlive()) {
							mInputHandler.startRepeatThread(promptKeyCode);
						}
						break;
					default:
						if (mInputHandler.isRepeatThreadAlive())
							mInputHandler.stopRepeatThread();
						break;
					}
				} else {
					// Undoes the previous hint before showing a new one, so only one arrow or
					// enlarged letter is visible at a time.
					resetSwipeHint();
					switch (keyCode) {
					case KEYCODE_BACKSPACE:
						setCentralKeyHint(key8_Arrow_left);
						break;
					case KEYCODE_NEWLINE:
						setCentralKeyHint(key8_Arrow_down);
						break;
					case KEYCODE_SHIFT_OUT:
					case KEYCODE_SHIFT_IN:
						setCentralKeyHint(key8_Arrow_up);
						break;
					case KEYBOARD_MAIN:
					case KEYBOARD_CAPON:
						setCentralKeyHint(key8_Arrow_right);
						break;
					default:
						break;
					}

					// Enlarges the letter the swipe would type to size 42, or 36 for Q and Z,
					// matching text case-insensitively. For example, a swipe whose code is 'e' on
					// a key whose texts include "e" redraws that text at 42 and stores 'e' in
					// mOldKeyCode.
					int size = mTouchedKey.getKeyTextList().size();
					if ((keyCode >= KEYCODE_a && keyCode <= KEYCODE_z)
							|| (keyCode >= KEYCODE_A && keyCode <= KEYCODE_Z)) {
						int textSize = 42;
						for (int i = 0; i < size; i++) {
							if (mTouchedKey.getKeyTextList().get(i).getText()
									.equalsIgnoreCase(Character.toString((char) keyCode))) {
								if (Character.toString((char) keyCode)
										.equalsIgnoreCase("Q")
										|| Character.toString((char) keyCode)
												.equalsIgnoreCase("Z"))
									textSize = 36;

								mTouchedKey.getKeyTextList().get(i)
										.setTextSize(textSize);
								mTouchedKey.invalidate();
								mOldKeyCode = keyCode;
							}
						}
					}

					// A backspace swipe keeps calling backspaceAction on each move, so the repeat
					// starts once the hold passes 1000 ms and fast mode follows the finger's x
					// position.
					if (keyCode == KEYCODE_BACKSPACE)
						backspaceAction();
					else {
						if (mInputHandler.isRepeatThreadAlive())
							mInputHandler.stopRepeatThread();
					}
				}
			}
		}
	}

	/**
	 * On the edit layout, a long press on the central key opens the long edit prompt and turns
	 * selection on. Any other key opens its prompt; performPrompt only changes state for ids 0 to
	 * 8.
	 */
	@Override
	public void onLongPressed() {
		if (checkTouchedKeyValidity()) {

			if (mCurrentKeyboard == KEYBOARD_EDIT
					&& mTouchedKey.getId() == 8) {
				performEditPrompt(true);
				setSelectionOn(true);
				mInputHandler.getVibrationManager().vibrate();
			} else {
				if (mTouchedKey.getId() >= 0 && mTouchedKey.getId() <= 8)
					mInputHandler.getVibrationManager().vibrate();
				// A key whose click code is the edit layout code opens a two-item dialog. It uses
				// the system alert window type because the keyboard has no activity window to
				// attach to.
				if (mTouchedKey.getClickCode() == KEYBOARD_EDIT) {
					mInputHandler.getVibrationManager().vibrate();
					AlertDialog dialog = new AlertDialog.Builder(this
							.getContext(),
							AlertDialog.THEME_HOLO_DARK)
							.setTitle("Input Options")
							.setItems(
									new String[] { "Choose Input Method",
											"TouchOne Settings" },
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Item 0 shows the system input method picker. Item 1
											// starts the settings activity with NEW_TASK, which
											// Android requires when starting an activity from a
											// non-activity context.
											if (which == 0) {
												InputMethodManager imm = (InputMethodManager) getContext()
														.getSystemService(
																Context.INPUT_METHOD_SERVICE);
												imm.showInputMethodPicker();
											} else if (which == 1) {
												Intent intent = new Intent();
												intent.setClass(getContext(),
														ImePreferences.class);
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												getContext().startActivity(
														intent);
											}
										}
									}).create();
					dialog.setCanceledOnTouchOutside(true);
					dialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();
				}
				performPrompt();
			}
		}
	}

	/**
	 * Ends a long swipe. It commits only when a prompt is showing, and it always restores the
	 * layout.
	 */
	@Override
	public void onLongSwipe() {
		if (checkTouchedKeyValidity()) {

			if (mPromptActive) {
				int keyCode = mActiveKey.getClickCode();
				executeKeyCode(keyCode);
			}

			if (mCurrentKeyboard != KEYBOARD_EDIT) {
				resetSwipeHint();
			}
			resetKeyboard();
		}
	}

	/**
	 * Executes the swipe code of the touched key, or the click code of the
	 * active key while a prompt is shown.
	 */
	@Override
	public void onSwipe() {
		int keyCode;
		if (checkTouchedKeyValidity()) {
			if (!getKeyboardLockStatus()) {
				keyCode = mTouchedKey.getSwipeCode(getMoveDirection());
			} else {
				keyCode = mTouchedKey.getSwipeCode(mMoveDirection);
				// Clears the injected direction so the next tutorial click is not taken as a swipe
				// again.
				mMoveDirection = 0;
			}

			if (mPromptActive) {
				keyCode = mActiveKey.getClickCode();
			}

			if (mCurrentKeyboard != KEYBOARD_EDIT) {
				resetSwipeHint();
			}

			executeKeyCode(keyCode);
			resetKeyboard();
		}
	}

	/**
	 * Ends a long click. As with a long swipe, only a showing prompt produces input.
	 */
	@Override
	public void onLongClick() {

		if (checkTouchedKeyValidity()) {
			if (mPromptActive) {
				int keyCode = mActiveKey.getClickCode();
				executeKeyCode(keyCode);
			}
			resetKeyboard();
		}

	}

	@Override
	public void onClick() {
		if (checkTouchedKeyValidity()) {
			int keyCode = mTouchedKey.getClickCode();

            // Ring keys 0 to 7 outside the edit layout send their click code directly to handleKey
            // as a character and skip executeKeyCode. On the shifted layout, the main layout
            // returns after one character.
            if((mTouchedKey.getId() >= 0 && mTouchedKey.getId() <= 7)
                    && mCurrentKeyboard != KEYBOARD_EDIT){
                mInputHandler.handleKey((char) keyCode);
                if (mCurrentKeyboard == KEYBOARD_SHIFT)
                        loadMainKeyboard();
            }
            else executeKeyCode(keyCode);
			
			resetKeyboard();
		}
	}

	/**
	 * Reverses the enlargement from onMove, setting the text back to size 24, or 18 for Q and Z,
	 * and restores the plain arrow on the central key.
	 */
	private void resetSwipeHint() {
		int size = mTouchedKey.getKeyTextList().size();
		int textSize = 24;
		for (int i = 0; i < size; i++) {
			if (mTouchedKey.getKeyTextList().get(i).getText()
					.equalsIgnoreCase(Character.toString((char) mOldKeyCode))) {
				if (Character.toString((char) mOldKeyCode)
						.equalsIgnoreCase("Q")
						|| Character.toString((char) mOldKeyCode)
								.equalsIgnoreCase("Z"))
					textSize = 18;
				mTouchedKey.getKeyTextList().get(i).setTextSize(textSize);
				mTouchedKey.invalidate();
			}
		}

 		if (mTouchedKey.getId() == 8) {
			setCentralKeyHint(key8_Arrow);
		}
	}

	/**
	 * Writes the hint bitmap into the current layout's shared KeyData for key 8, so later layout
	 * reloads keep it, and then copies that entry into the touched key. The edit layout is left
	 * unchanged.
	 */
	private void setCentralKeyHint(Bitmap bgd) {
		switch (mCurrentKeyboard) {
		case KEYBOARD_MAIN: // main keyboard
			keyboardData.MainKeyboard.get(8).keyImage = bgd;
			mTouchedKey.loadData(keyboardData.MainKeyboard.get(8));
			break;
		case KEYBOARD_CAPON: // capon keyboard
			keyboardData.CaponKeyboard.get(8).keyImage = bgd;
			mTouchedKey.loadData(keyboardData.CaponKeyboard.get(8));
			break;
		case KEYBOARD_SHIFT: // shifted keyboard
			keyboardData.ShiftedKeyboard.get(8).keyImage = bgd;
			mTouchedKey.loadData(keyboardData.ShiftedKeyboard.get(8));
			break;
		default:
			break;
		}

		mTouchedKey.invalidate();
	}

	private void performPrompt() {
		// An offset of 1 on the capon and shifted layouts picks the next entry of each prompt
		// pair. For example, touching key 1 on the shifted layout loads entries 1, 9 and 35
		// instead of 0, 8 and 34.
		int offset = 0;
		if (mCurrentKeyboard == KEYBOARD_CAPON
				|| mCurrentKeyboard == KEYBOARD_SHIFT)
			offset = 1;

		// A ring key i reloads its two ring neighbours and the central key with prompt entries,
		// and every other key is disabled and hidden if it is on the ring. Keys 4 and 6 also load
		// one extra ring key, 2 and 0 respectively.
		switch (mTouchedKey.getId()) {
		case 0:
			mKeyList.get(7).loadData(keyboardData.LongClickPromptList.get(offset+28));
			mKeyList.get(1).loadData(keyboardData.LongClickPromptList.get(offset+4));

			mKeyList.get(8).loadData(keyboardData.LongClickPromptList.get(offset+32));

			setEnableKeys(new Integer[]{ 0, 1, 7, 8 });
			mPromptActive = true;
			break;
		case 1:
			mKeyList.get(0).loadData(keyboardData.LongClickPromptList.get(offset+0));
			mKeyList.get(2).loadData(keyboardData.LongClickPromptList.get(offset+8));

			mKeyList.get(8).loadData(keyboardData.LongClickPromptList.get(offset+34));

			setEnableKeys(new Integer[]{ 0, 1, 2, 8 });
			mPromptActive = true;
			break;
		case 2:
			mKeyList.get(1).loadData(keyboardData.LongClickPromptList.get(offset+6));
			mKeyList.get(3).loadData(keyboardData.LongClickPromptList.get(offset+12));

			mKeyList.get(8).loadData(keyboardData.LongClickPromptList.get(offset+36));

			setEnableKeys(new Integer[]{ 1, 2, 3, 8 });
			mPromptActive = true;
			break;
		case 3:
			mKeyList.get(2).loadData(keyboardData.LongClickPromptList.get(offset+10));
			mKeyList.get(4).loadData(keyboardData.LongClickPromptList.get(offset+16));

			mKeyList.get(8).loadData(keyboardData.LongClickPromptList.get(offset+38));

			setEnableKeys(new Integer[]{ 2, 3, 4, 8 });
			mPromptActive = true;
			break;
		case 4:
			mKeyList.get(3).loadData(keyboardData.LongClickPromptList.get(offset+14));
			mKeyList.get(5).loadData(keyboardData.LongClickPromptList.get(offset+20));

			mKeyList.get(8).loadData(keyboardData.LongClickPromptList.get(offset+40));

			mKeyList.get(2).loadData(keyboardData.LongClickPromptList.get(offset+50));
			setEnableKeys(new Integer[]{ 3, 4, 5, 8, 2 });
			mPromptActive = true;
			break;
		case 5:
			mKeyList.get(4).loadData(keyboardData.LongClickPromptList.get(offset+18));
			mKeyList.get(6).loadData(keyboardData.LongClickPromptList.get(offset+24));

			mKeyList.get(8).loadData(keyboardData.LongClickPromptList.get(offset+42));

			setEnableKeys(new Integer[]{ 4, 5, 6, 8 });
			mPromptActive = true;
			break;
		case 6:
			mKeyList.get(5).loadData(keyboardData.LongClickPromptList.get(offset+22));
			mKeyList.get(7).loadData(keyboardData.LongClickPromptList.get(offset+30));

			mKeyList.get(8).loadData(keyboardData.LongClickPromptList.get(offset+44));

			mKeyList.get(0).loadData(keyboardData.LongClickPromptList.get(offset+48));
			setEnableKeys(new Integer[]{ 5, 6, 7, 8, 0 });
			mPromptActive = true;
			break;
		case 7:
			mKeyList.get(6).loadData(keyboardData.LongClickPromptList.get(offset+26));
			mKeyList.get(0).loadData(keyboardData.LongClickPromptList.get(offset+2));

			mKeyList.get(8).loadData(keyboardData.LongClickPromptList.get(offset+46));

			setEnableKeys(new Integer[]{ 0, 6, 7, 8 });
			mPromptActive = true;
			break;
		case 8:
			// The central key's prompt puts the four reserved-string keys at even positions and
			// fixed entries at odd ones. The entries for keys 5 and 7 do not add the offset.
			loadDataForReservedGesture(0);
			mKeyList.get(1).loadData(keyboardData.LongClickPromptList.get(offset+53));

			loadDataForReservedGesture(2);
			mKeyList.get(3).loadData(keyboardData.LongClickPromptList.get(offset+56));

			loadDataForReservedGesture(4);
			mKeyList.get(5).loadData(keyboardData.LongClickPromptList.get(59));

			loadDataForReservedGesture(6);
			mKeyList.get(7).loadData(keyboardData.LongClickPromptList.get(61));

			setEnableKeys(new Integer[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8 });
			mPromptActive = true;
			break;
		default:
			break;
		}
		// The active key starts as the touched key, so a gesture that ends without reaching
		// another key commits the touched key's own click code.
		if (mPromptActive) {
			mActiveKey = mTouchedKey;
		}

	}

    private void performEditPrompt(boolean isLongPressed){
        // Even ring keys get the edit entry with the same index. Odd keys get entries 21 to 24 on
        // a long press, or their own index otherwise.
        for(int i = 0; i <= 6 ; i = i + 2)
            mKeyList.get(i).loadData(keyboardData.EditKeyboard.get(i));

        if(isLongPressed){
            mKeyList.get(1).loadData(keyboardData.EditKeyboard.get(21));
            mKeyList.get(3).loadData(keyboardData.EditKeyboard.get(22));
            mKeyList.get(5).loadData(keyboardData.EditKeyboard.get(23));
            mKeyList.get(7).loadData(keyboardData.EditKeyboard.get(24));
        }
        else{
            mKeyList.get(1).loadData(keyboardData.EditKeyboard.get(1));
            mKeyList.get(3).loadData(keyboardData.EditKeyboard.get(3));
            mKeyList.get(5).loadData(keyboardData.EditKeyboard.get(5));
            mKeyList.get(7).loadData(keyboardData.EditKeyboard.get(7));
        }

        setEnableKeys(new Integer[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8 });
        mPromptActive = true;
        mActiveKey = mTouchedKey;
    }

	/**
	 * Keys in the list are enabled and shown. Other keys are disabled, and only ring keys 0 to 7
	 * are also hidden, so keys 8 to 20 stay visible while disabled. For example, the edit list
	 * {8..20} hides keys 0 to 7.
	 */
	private void setEnableKeys(Integer[] list) {
		List<Integer> indexList = Arrays.asList(list);
		for (int i = 0; i < KEY_COUNT; i++) {
			if (indexList.contains(i)) {
				mKeyList.get(i).setEnabled(true);
				mKeyList.get(i).setVisibility(View.VISIBLE);
			} else {
				mKeyList.get(i).setEnabled(false);
				if (i >= 0 && i < 8)
					mKeyList.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

    private void setSelectionOn(boolean on){
        if(on)mInputHandler.setSelectionOn(true);
        else mInputHandler.setSelectionOn(false);
    }

	/**
	 * A code of 0 does nothing. Codes that change the text (backspace, newline, letters, symbols,
	 * space) run autoShift afterwards. The symbol and emoji codes go through mParent, so
	 * setParentHandler must have been called first.
	 */
	private void executeKeyCode(int keyCode) {
		if (keyCode != 0) {
			switch (keyCode) {
			case KEYCODE_BACKSPACE:
				mInputHandler.handleBackspace();
				autoShift();
				break;

			case KEYCODE_NEWLINE:
				mInputHandler.handleNewLine((char) keyCode);
				autoShift();
				break;

			// KEYCODE_SHIFT_OUT goes back to the main layout in the same way as KEYBOARD_MAIN, and it
			// also turns capon mode off.
			case KEYCODE_SHIFT_OUT:
			case KEYBOARD_MAIN: // main keyboard
				loadMainKeyboard();
				mInputHandler.setCaponMode(false);
				break;

			case KEYCODE_SHIFT_IN: // shifted keyboard
				loadShiftedKeyboard();
				break;

			case KEYCODE_SPACE:
				spaceAction();
				break;

			case KEYBOARD_CAPON: // capon keyboard
				loadCaponKeyboard();
				mInputHandler.setCaponMode(true);
				break;

			case KEYBOARD_SYMBOL:
				mParent.switchKeyboard(KEYBOARD_SYMBOL);
				break;

			case KEYBOARD_EDIT: // edit keyboard
				loadEditKeyboard();
				break;
			case EDITKEY_SELECTALL:
				mInputHandler.performSelectAll();
				break;
			case EDITKEY_COPY:
				mInputHandler.performCopy();
				break;
			case EDITKEY_PASTE:
				mInputHandler.performPaste();
				break;
			case EDITKEY_CUT:
				mInputHandler.performCut();
				break;
			case EDITKEY_UP:
				mInputHandler.moveCursorUp();
				break;
			case EDITKEY_DOWN:
				mInputHandler.moveCursorDown();
				break;
			case EDITKEY_LEFT:
				mInputHandler.moveCursorLeft();
				break;
			case EDITKEY_RIGHT:
				mInputHandler.moveCursorRight();
				break;
			case KEYBOARD_EMOJI:
				mParent.switchKeyboard(KEYBOARD_EMOJI);
				break;
			case RESERVED_GESTURE_1: // reserved strings
				handleReservedString(0);
				break;
			case RESERVED_GESTURE_2:
				handleReservedString(1);
				break;
			case RESERVED_GESTURE_3:
				handleReservedString(2);
				break;
			case RESERVED_GESTURE_4:
				handleReservedString(3);
				break;
			default:
				// A code with no case of its own is typed as a letter or a symbol, depending on
				// Character.isLetter.
				char c = (char) keyCode;
				if (Character.isLetter(c))
					mInputHandler.handleLetter(c);
				else
					mInputHandler.handleSymbol(keyCode);

				autoShift();
				break;

			}

		}
	}

	/**
	 * Moves the highlight only onto an enabled key different from the current one. A finger
	 * outside every key, or over a disabled key, keeps the previous active key.
	 */
	private void refreshActiveKey() {
		PointF point = getCurrentPoint();
		Key tempKey = retrieveTouchedKey(point.x, point.y);

		if (tempKey != null && tempKey != mActiveKey
				&& tempKey.isEnabled()) {
			mActiveKey.setPressedEffect(false);
			mActiveKey = tempKey;
			mActiveKey.setPressedEffect(true);
		}
	}

	/**
	 * Enables the keys for the chosen layout and copies its first 21 KeyData entries into the
	 * keys, so each layout list needs at least 21 entries. Any other code leaves the list empty,
	 * and the copy loop then throws IndexOutOfBoundsException.
	 */
	private void loadKeyboard(int keyboard) {

		List<KeyData> keyDataList = new ArrayList<KeyData>();
		switch (keyboard) {
		case KEYBOARD_MAIN: // main keyboard
			keyDataList = keyboardData.MainKeyboard;
			setEnableKeys(new Integer[]{ 0, 1, 2, 3,
					4, 5, 6, 7, 8, 9, 10, 11,
					12, 13, 14, 15, 16, 17, 18,
					19, 20 });
			break;
		case KEYBOARD_CAPON: // capon keyboard
			setEnableKeys(new Integer[]{ 0, 1, 2, 3,
					4, 5, 6, 7, 8, 9, 10, 11,
					12, 13, 14, 15, 16, 17, 18,
					19, 20 });
			keyDataList = keyboardData.CaponKeyboard;
			break;
		case KEYBOARD_SHIFT: // shifted keyboard
			setEnableKeys(new Integer[]{ 0, 1, 2, 3,
					4, 5, 6, 7, 8, 9, 10, 11,
					12, 13, 14, 15, 16, 17, 18,
					19, 20 });
			keyDataList = keyboardData.ShiftedKeyboard;
			break;
        case KEYBOARD_EDIT: // edit keyboard
            keyDataList = keyboardData.EditKeyboard;
            setEnableKeys(new Integer[]{ 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
                    18, 19, 20 });
            break;
		}
		for (int i = 0; i < KEY_COUNT; i++)
			mKeyList.get(i).loadData(keyDataList.get(i));
	}

	public void setParentHandler(NimbusKeyboardView parent) {
		mParent = parent;
	}

	/**
	 * After a prompt, it re-enables every key, reloads the current layout to undo the prompt data
	 * and turns selection off. mPromptActive itself stays set until the next onDown. Any running
	 * repeat is always stopped.
	 */
	public void resetKeyboard() {
		if (mPromptActive) {
			mActiveKey.setPressedEffect(false);
			setEnableKeys(new Integer[]{ 0, 1, 2, 3, 4,
					5, 6, 7, 8, 9, 10, 11, 12,
					13, 14, 15, 16, 17, 18, 19,
					20 });
			loadKeyboard(mCurrentKeyboard);

            setSelectionOn(false);
		} else if (mTouchedKey != null)
			mTouchedKey.setPressedEffect(false);

		if (mInputHandler.isRepeatThreadAlive())
			mInputHandler.stopRepeatThread();
	}

	/**
	 * Runs only when the auto-capitalisation setting is on, and only switches between the main and
	 * shifted layouts; capon and edit are left alone.
	 */
	public void autoShift() {
		if (mInputHandler.getSettingConfig().isAutoCapon()) {
			if (mCurrentKeyboard == KEYBOARD_MAIN
					&& mInputHandler.shouldAutoShift())
				loadShiftedKeyboard();
			else if (mCurrentKeyboard == KEYBOARD_SHIFT
					&& !mInputHandler.shouldAutoShift())
				loadMainKeyboard();
		}
	}

	public void loadMainKeyboard() {
		loadKeyboard(KEYBOARD_MAIN);
		mCurrentKeyboard = KEYBOARD_MAIN;
	}

	public void loadShiftedKeyboard() {
		loadKeyboard(KEYBOARD_SHIFT);
		mCurrentKeyboard = KEYBOARD_SHIFT;
	}

	private void loadCaponKeyboard() {
		loadKeyboard(KEYBOARD_CAPON);
		mCurrentKeyboard = KEYBOARD_CAPON;
	}

	/**
	 * If text is selected, the cursor collapses to the end of the extracted text. For example, a
	 * field of length 12 gets setSelection(12, 12).
	 */
	public void loadEditKeyboard() {
		loadKeyboard(KEYBOARD_EDIT);
		if (mInputHandler.getCurrentInputConnection().getSelectedText(0) != null) {
			if (mInputHandler.getCurrentInputConnection().getExtractedText(
					new ExtractedTextRequest(), 0) != null) {
				int length = mInputHandler.getCurrentInputConnection()
						.getExtractedText(new ExtractedTextRequest(), 0).text
						.length();
				mInputHandler.getCurrentInputConnection().setSelection(length,
						length);
			}
		}

        setSelectionOn(false);
		mCurrentKeyboard = KEYBOARD_EDIT;
	}

	/**
	 * On the edit layout, disabled keys do not count as touched. Other layouts accept any key
	 * found by hit testing.
	 */
	private boolean checkTouchedKeyValidity() {
		return (mTouchedKey != null && (mCurrentKeyboard != KEYBOARD_EDIT || mTouchedKey
				.isEnabled()));
	}

	/**
	 * The first key in index order whose touchable region contains the point wins, so overlapping
	 * regions favour the lower id. Returns null when no key contains it.
	 */
	private Key retrieveTouchedKey(float x, float y) {
		int n = mKeyList.size();
		for (int i = 0; i < n; i++)
			if (mKeyList.get(i).isInTouchableRegion(x, y))
				return mKeyList.get(i);

		return null;
	}

	/**
	 * The classic black theme gets white text and the light edit image; every other theme gets
	 * black text and the dark edit image. The image only appears after the next main layout load,
	 * and an unknown theme code keeps the current background.
	 */
	private void resetBackgroundTheme() {
		int themeCode = mInputHandler.getSettingConfig().getBackgroundSkin();
		if (themeCode == THEME_CLASSIC_BLACK) {
			for (int i = 0; i < KEY_COUNT; i++) {
				mKeyList.get(i).setKeyTextColor(Color.WHITE);
			}
			keyboardData.MainKeyboard.get(20).keyImage = key20_Edit;

		} else {
			for (int i = 0; i < KEY_COUNT; i++) {
				mKeyList.get(i).setKeyTextColor(Color.BLACK);
			}
			keyboardData.MainKeyboard.get(20).keyImage = key20_Edit_Black;

		}

		switch (themeCode) {
		case THEME_DEFAULT:
			this.setBackground(this.getResources().getDrawable(
					R.drawable.backgroundblue1));
			break;
		case THEME_CLASSIC_BLACK:
			this.setBackground(this.getResources().getDrawable(
					R.drawable.backgroundblack));
			break;
		case THEME_BLUE:
			this.setBackground(this.getResources().getDrawable(
					R.drawable.backgroundblue2));
			break;
		case THEME_WHITE:
			this.setBackground(this.getResources().getDrawable(
					R.drawable.backgroundwhite));
			break;
		}
	}

	/**
	 * Starts the backspace repeat once the press is older than 1000 ms, and sets fast mode while
	 * the finger is left of mFastMode_X. For example, a portrait width of 1080 puts that boundary
	 * at x 270.
	 */
	private void backspaceAction() {
		if (System.currentTimeMillis() - mDownTime > BACKSPACE_THRESHOLD
				&& !mInputHandler.isRepeatThreadAlive()) {
			mInputHandler.startRepeatThread(KEYCODE_BACKSPACE);
		}

		if (this.getCurrentPoint().x < mFastMode_X) {
			mInputHandler.setFastBackspaceMode(true);
		} else
			mInputHandler.setFastBackspaceMode(false);
	}

	/**
	 * With auto-period on, the input method's space handling is used; otherwise a plain space
	 * symbol is sent.
	 */
	private void spaceAction() {
		if (mInputHandler.getSettingConfig().isAutoPeriod())
			mInputHandler.handleSpace();
		else
			mInputHandler.handleSymbol(KEYCODE_SPACE);

		autoShift();
	}

	/**
	 * A one-character string is typed as a letter, a space or a symbol; a longer string is sent
	 * whole. An empty string types nothing but still runs autoShift.
	 */
	private void handleReservedString(int index) {
		CharSequence tempString = mInputHandler.getSettingConfig()
				.getReservedStrings().get(index);

		if (tempString.length() == 1) {
			int letterOrSymbol = Character.codePointAt(tempString, 0);

			if (Character.isLetter(letterOrSymbol))
				mInputHandler.handleLetter((char) letterOrSymbol);
			else if (letterOrSymbol == KEYCODE_SPACE)
				spaceAction();
			else
				mInputHandler.handleSymbol(letterOrSymbol);
		} else if (tempString.length() > 1) {
			mInputHandler.handleString(tempString);
		}
		autoShift();
	}

	/**
	 * Only ids 0, 2, 4 and 6 are mapped, each to one reserved string, its click code and a fixed
	 * text position. An empty reserved string falls back to the default prompt entry.
	 */
	private void loadDataForReservedGesture(int index) {
		KeyData reservedKey = new KeyData();
		int x = 0, y = 0, reservedStringIndex = 0, defaultKeyDataIndex = 0;
		switch (index) {
		case 0:
			x = 208;
			y = 103;
			defaultKeyDataIndex = 52;
			reservedStringIndex = 0;
			reservedKey.clickCode = RESERVED_GESTURE_1;
			break;
        case 2:
            x = 392;
            y = 103;
            defaultKeyDataIndex = 55;
            reservedStringIndex = 1;
            reservedKey.clickCode = RESERVED_GESTURE_2;
            break;
		case 4:
			x = 392;
			y = 285;
			defaultKeyDataIndex = 58;
			reservedStringIndex = 2;
			reservedKey.clickCode = RESERVED_GESTURE_3;
			break;
		case 6:
			x = 208;
			y = 285;
			defaultKeyDataIndex = 60;
			reservedStringIndex = 3;
			reservedKey.clickCode = RESERVED_GESTURE_4;
			break;
		}

		if (mInputHandler.getSettingConfig().getReservedStrings()
				.get(reservedStringIndex).equals("")) {
			mKeyList.get(index).loadData(
					keyboardData.LongClickPromptList.get(defaultKeyDataIndex));
		} else {
			// Label rules: more than 6 characters shows the first 5 plus "..." at size 22, so
			// "Regards" becomes "Regar..."; 5 or 6 characters are shown whole at 22; a single
			// space is shown as an em dash at 30; anything else is shown at 28.
			if (mInputHandler.getSettingConfig().getReservedStrings()
					.get(reservedStringIndex).length() > 6) {
				reservedKey.keyTexts.add(new KeyText(mInputHandler.getSettingConfig()
						.getReservedStrings().get(reservedStringIndex)
						.substring(0, 5)
						+ "...", x, y, 22));
			}
			else if(mInputHandler.getSettingConfig()
					.getReservedStrings().get(reservedStringIndex).length() > 4 && mInputHandler.getSettingConfig()
					.getReservedStrings().get(reservedStringIndex).length() <= 6 )		
					reservedKey.keyTexts.add(new KeyText(mInputHandler.getSettingConfig()
							.getReservedStrings().get(reservedStringIndex)
							, x, y, 22));
			else if(mInputHandler.getSettingConfig()
					.getReservedStrings().get(reservedStringIndex).equals(" ")) {
					reservedKey.keyTexts.add(new KeyText("\u2014", x, y, 30));
			} else {
				reservedKey.keyTexts.add(new KeyText(mInputHandler
						.getSettingConfig().getReservedStrings().get(
								reservedStringIndex), x, y, 28));
			}

			mKeyList.get(index).loadData(reservedKey);
		}
	}

}
