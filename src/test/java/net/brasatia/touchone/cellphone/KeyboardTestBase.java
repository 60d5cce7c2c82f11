package net.brasatia.touchone.cellphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.brasatia.touchone.cellphone.Candidate.CandidateButton;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts NimbusInputMethod on a real EditText as the system would, lays the keyboard out and
 * touches it with MotionEvents at key positions.
 */
public abstract class KeyboardTestBase {

	/** Points inside each of the 21 round keys, in the key images' 600 x 371 units. */
	static final int[][] KEY_POINTS = {
		{215, 108}, {300, 73}, {385, 108}, {420, 193}, {385, 278}, {300, 313}, {215, 278}, {180, 193},
		{300, 193},
		{50, 31}, {50, 93}, {50, 155}, {50, 216}, {50, 278}, {50, 340},
		{550, 31}, {550, 93}, {550, 155}, {550, 216}, {550, 278}, {550, 340}};

	protected NimbusInputMethod ime;
	protected NimbusKeyboardView view;
	protected EditText field;
	protected Activity activity;
	/**
	 * Taken at each ACTION_DOWN and reused for the moves and the up that follow, as in one real
	 * gesture.
	 */
	private long downTime;
	/**
	 * The selection last reported to the input method, sent as the old selection on the next
	 * touch.
	 */
	private int selectionStart;
	private int selectionEnd;

	@Before
	public void startKeyboard() {
		startKeyboard(newField());
	}

	/** A field in a new activity whose window has the focus, so that it takes key events. */
	protected static EditText newField() {
		return new EditText(Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get());
	}

	protected void startKeyboard(EditText editText) {
		field = editText;
		activity = (Activity) field.getContext();
		// A new field is made the content view; a field that already has a parent keeps it.
		if (field.getParent() == null) {
			activity.setContentView(field);
		}
		field.requestFocus();
		ime = Robolectric.buildService(NimbusInputMethod.class).create().get();
		// The interface is initialised before the input view is created, the order the service
		// lifecycle uses.
		ime.onInitializeInterface();
		view = (NimbusKeyboardView) ime.onCreateInputView();
		startInputView(false);
		// shown in a window of its own at the bottom, which never takes the focus, as the IME window
		FrameLayout inputFrame = new FrameLayout(activity);
		inputFrame.addView(view);
		WindowManager.LayoutParams window = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		window.gravity = Gravity.BOTTOM;
		// A panel window attaches to the activity's window through this token.
		window.token = activity.getWindow().getDecorView().getWindowToken();
		activity.getWindowManager().addView(inputFrame, window);
		// Runs the queued layout passes so the views have sizes before any touch.
		idle();
	}

	/** Starts input on the field, as the system does when it gets the focus, and shows the keyboard. */
	protected void startInputView(boolean restarting) {
		EditorInfo info = new EditorInfo();
		info.packageName = field.getContext().getPackageName();
		((InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface())
				.startInput(field.onCreateInputConnection(info), info);
		ime.onStartInputView(info, restarting);
		ime.onWindowShown();
	}

	/** Sets this keyboard enabled in the system and the default input method, or neither. */
	protected static void setKeyboardState(boolean enabled, boolean isDefault) {
		Context app = RuntimeEnvironment.getApplication();
		// The id built from package and class name is what both the enabled list and the default
		// setting are compared with.
		InputMethodInfo keyboard = new InputMethodInfo(app.getPackageName(), NimbusInputMethod.class.getName(), "", "");
		shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
				enabled ? Arrays.asList(keyboard) : new ArrayList<InputMethodInfo>());
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				isDefault ? keyboard.getId() : "other/.Ime");
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void longPress(int key) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, keyX(key), keyY(key));
		// KeyboardBase's long-press thread measures the press with the wall clock
		Thread.sleep(ime.getSettingConfig().getPressDelayTime() + 400);
		idle();
	}

	protected String candidate(int index) {
		return ((CandidateButton) view.getCandidatesView().getChildAt(index)).getText();
	}

	/** The texts of the strip's 14 candidate buttons. */
	protected List<String> candidates() {
		List<String> strip = new ArrayList<String>();
		for (int i = 0; i < 14; i++) {
			strip.add(candidate(i));
		}
		return strip;
	}

	protected void touchView(View target, int action) {
		int[] at = new int[2];
		int[] origin = new int[2];
		target.getLocationInWindow(at);
		view.getLocationInWindow(origin);
		// Touches the target's centre in the keyboard view's coordinates: its window position
		// minus the view's, plus half its size.
		touch(action, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f);
	}

	protected void click(View target) {
		touchView(target, MotionEvent.ACTION_DOWN);
		touchView(target, MotionEvent.ACTION_UP);
	}

	protected String text() {
		return field.getText().toString();
	}

	protected float keyX(int key) {
		// Key image units are scaled to pixels. With a ratio of 2, x 300 becomes 600.
		return KEY_POINTS[key][0] * GlobalVariables.RATIO_X;
	}

	protected float keyY(int key) {
		// The candidate strip sits above the keys, so its height is added to each y.
		return KEY_POINTS[key][1] * GlobalVariables.RATIO_Y + view.getCandidatesView().getHeight();
	}

	protected void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Posted work runs before the new selection is read and reported.
		idle();
		// the framework reports the field's selection to the input method
		ime.onUpdateSelection(selectionStart, selectionEnd, field.getSelectionStart(), field.getSelectionEnd(), -1, -1);
		// Kept as the old selection for the next report.
		selectionStart = field.getSelectionStart();
		selectionEnd = field.getSelectionEnd();
	}

	/** Slides the finger that is down onto a key, in two moves as a finger reports them. */
	protected void moveTo(int key) {
		touch(MotionEvent.ACTION_MOVE, keyX(key), keyY(key));
		touch(MotionEvent.ACTION_MOVE, keyX(key), keyY(key));
	}

	protected void tap(int... keys) {
		for (int key : keys) {
			touch(MotionEvent.ACTION_DOWN, keyX(key), keyY(key));
			touch(MotionEvent.ACTION_UP, keyX(key), keyY(key));
		}
	}

	/** Screen offset of a swipe of the given length in one of KeyboardBase's twelve directions. */
	protected static float[] offset(int direction, float length) {
		// Directions 1 to 6 run from -75 to +75 degrees in 30-degree steps; 7 to 12 are the same
		// angles reversed. Screen y grows downward, hence the minus on the sine. Direction 4 is at
		// 15 degrees: (0.97, -0.26) times the length, right and slightly up.
		double angle = Math.toRadians(-75 + ((direction - 1) % 6) * 30);
		float sign = direction > 6 ? -1 : 1;
		return new float[] {sign * length * (float) Math.cos(angle), -sign * length * (float) Math.sin(angle)};
	}

	protected void swipe(int key, int direction) {
		// A swipe is an eighth of the view's width long.
		float[] d = offset(direction, view.getWidth() / 8f);
		touch(MotionEvent.ACTION_DOWN, keyX(key), keyY(key));
		touch(MotionEvent.ACTION_MOVE, keyX(key) + d[0], keyY(key) + d[1]);
		touch(MotionEvent.ACTION_UP, keyX(key) + d[0], keyY(key) + d[1]);
	}
}
