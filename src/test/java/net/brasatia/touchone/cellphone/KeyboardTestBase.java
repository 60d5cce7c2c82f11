package net.brasatia.touchone.cellphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;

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
	private long downTime;

	@Before
	public void startKeyboard() {
		startKeyboard(new EditText(Robolectric.buildActivity(Activity.class).setup().get()));
	}

	protected void startKeyboard(EditText editText) {
		field = editText;
		activity = (Activity) field.getContext();
		if (field.getParent() == null) {
			activity.setContentView(field);
		}
		field.requestFocus();
		ime = Robolectric.buildService(NimbusInputMethod.class).create().get();
		ime.onInitializeInterface();
		view = (NimbusKeyboardView) ime.onCreateInputView();
		EditorInfo info = new EditorInfo();
		info.packageName = field.getContext().getPackageName();
		((InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface())
				.startInput(field.onCreateInputConnection(info), info);
		ime.onStartInputView(info, false);
		ime.onWindowShown();
		int width = ime.getResources().getDisplayMetrics().widthPixels;
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected String text() {
		return field.getText().toString();
	}

	protected float keyX(int key) {
		return KEY_POINTS[key][0] * GlobalVariables.RATIO_X;
	}

	protected float keyY(int key) {
		return KEY_POINTS[key][1] * GlobalVariables.RATIO_Y + view.getCandidatesView().getHeight();
	}

	protected void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	protected void tap(int... keys) {
		for (int key : keys) {
			touch(MotionEvent.ACTION_DOWN, keyX(key), keyY(key));
			touch(MotionEvent.ACTION_UP, keyX(key), keyY(key));
		}
	}

	/** Screen offset of a swipe of the given length in one of KeyboardBase's twelve directions. */
	protected static float[] offset(int direction, float length) {
		double angle = Math.toRadians(-75 + ((direction - 1) % 6) * 30);
		float sign = direction > 6 ? -1 : 1;
		return new float[] {sign * length * (float) Math.cos(angle), -sign * length * (float) Math.sin(angle)};
	}

	protected void swipe(int key, int direction) {
		float[] d = offset(direction, view.getWidth() / 8f);
		touch(MotionEvent.ACTION_DOWN, keyX(key), keyY(key));
		touch(MotionEvent.ACTION_MOVE, keyX(key) + d[0], keyY(key) + d[1]);
		touch(MotionEvent.ACTION_UP, keyX(key) + d[0], keyY(key) + d[1]);
	}
}
