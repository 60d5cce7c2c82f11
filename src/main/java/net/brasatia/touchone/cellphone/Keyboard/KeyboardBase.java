/*
 * Turns raw touches on a view into keyboard gestures and hands them to abstract callbacks.
 * onTouchEvent records where and when the first finger went down and tracks that one pointer. On
 * release it picks click, swipe, long click or long swipe by comparing the straight-line travel
 * with MIN_MOVE_DISTANCE and by whether a long press fired. A background thread polls the press
 * time every 50 ms and posts to a main-thread Handler, which sets mLongPressed and calls
 * onLongPressed, so that flag is only written on the UI thread. Subclasses read the start and
 * current points and getMoveDirection while handling these callbacks.
 */
package net.brasatia.touchone.cellphone.Keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class KeyboardBase extends ViewGroup implements IKeyCode {

	/**
	 * Travel in pixels that separates a swipe from a tap; a press must go strictly beyond it to
	 * count as a swipe.
	 */
	private double MIN_MOVE_DISTANCE = 0;
	
	private PointF startPoint = new PointF(0, 0);
	private PointF currentPoint = new PointF(0, 0);
	
	private long startTime = 0;
	
	/**
	 * Milliseconds a press must last before the long press fires; setDelayTime replaces it.
	 */
	private long mMinLongPressTime = 700;
	private int mActivePointerID = 0;
	
	private boolean mLongPressed = false;
	/**
	 * Set when the finger passes the threshold before any long press; once set, the polling thread
	 * no longer posts a long press for this touch.
	 */
	private boolean mImmediateMove = false;
	private boolean mStartMove = false;
	
	/**
	 * Arms the polling thread; it is true only between a down that onDown accepted and the next
	 * pointer release.
	 */
	private boolean mStartTimerForPress = false;
	
	private Thread mLongPressThread = null;

	private boolean mKeyboardLocked = false;
	
	// Polls the press duration and posts a long-press message to the UI thread
	private Runnable mLongPressRunnable = new Runnable() {
		public void run() {
			while(true) {
				if(mStartTimerForPress && !mLongPressed && !mImmediateMove && (getPressedTime() > mMinLongPressTime)) {
					Message msg = new Message();
					msg.what = COMMAND_LONG_PRESSED;
					handler.sendMessage(msg);
				}
				
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// interrupted when the keyboard leaves its window
					return;
				}
			}
		}
	};
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case COMMAND_LONG_PRESSED:
				// This is checked again here because the finger may have lifted, or an earlier
				// message may have fired the long press, between posting and handling it.
				if(mStartTimerForPress && !mLongPressed) {
					mLongPressed = true;
					onLongPressed();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private Point point = new Point();
	
	public KeyboardBase(Context context) {
		super(context);
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getSize(point);

		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Integer division happens before widening to double, so a 1080-pixel side gives 54.
			MIN_MOVE_DISTANCE = point.y / 20;
		} else {
			MIN_MOVE_DISTANCE = point.x / 20;
		}
		
		// Started once per instance; it stops when the keyboard leaves its window and starts
		// again when it comes back.
		mLongPressThread = new Thread(mLongPressRunnable);
		mLongPressThread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mLongPressThread == null) {
			mLongPressThread = new Thread(mLongPressRunnable);
			mLongPressThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mLongPressThread.interrupt();
		// Cleared so onAttachedToWindow starts a fresh thread, since a Thread that has finished
		// cannot be started again.
		mLongPressThread = null;
		super.onDetachedFromWindow();
	}
	
	public void setKeyboardLockStatus(boolean curStatus) {
		mKeyboardLocked = curStatus;
	}
	
	public boolean getKeyboardLockStatus() {
		return mKeyboardLocked;
	}
	
	public Point getScreenSizePoint() {
		return point;
	}
	
	public void setDelayTime(int time) {
		mMinLongPressTime = time;
	}

	/**
	 * Only the exact values 0, 20, 40, 60, 80 and 100 change the threshold, and any other value
	 * leaves it as it was. A higher value uses a larger divisor and so needs a shorter swipe: on a
	 * 1080-pixel width, 0 gives 98 and 100 gives 36. Unlike the constructor, it always divides
	 * point.x.
	 */
	public void setMinMoveDistance(int progress) {
		switch(progress) {
		case 0:
			MIN_MOVE_DISTANCE = point.x / 11;
			break;
		case 20:
			MIN_MOVE_DISTANCE = point.x / 14;
			break;
		case 40:
			MIN_MOVE_DISTANCE = point.x / 17;
			break;
		case 60:
			MIN_MOVE_DISTANCE = point.x / 20;
			break;
		case 80:
			MIN_MOVE_DISTANCE = point.x / 25;
			break;
		case 100:
			MIN_MOVE_DISTANCE = point.x / 30;
			break;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Every child is stretched over the whole keyboard; subclasses that need a grid override
		// this.
		if(changed) {
			int count = getChildCount();
			
			for(int i = 0; i < count; i++) {
				getChildAt(i).layout(0, 0, getWidth(), getHeight());
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While locked, touches are still consumed because true is returned, but nothing is
		// tracked or reported.
		if(!mKeyboardLocked) {
			switch(event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				
				startPoint.x = event.getX();
				startPoint.y = event.getY(); 
				
				startTime = System.currentTimeMillis();
				
				int index = event.getActionIndex();
				mActivePointerID = event.getPointerId(index);
				
				mLongPressed = false;
				mImmediateMove = false;
				mStartMove = false;
				
				// A false return leaves the timer off, so no long press can fire for this touch.
				if(onDown()) {
					mStartTimerForPress = true;
				}
				
				break;
				
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				
				int pointerIndex = event.getActionIndex();
				
				// Any finger lifting stops the long-press timer, even one that is not being
				// tracked.
				mStartTimerForPress = false;
				
				// Only the tracked pointer ends the gesture: its travel chooses swipe or click,
				// and mLongPressed chooses the long variant.
				if(event.getPointerId(pointerIndex) == mActivePointerID) {
					currentPoint.x = event.getX(pointerIndex);
					currentPoint.y = event.getY(pointerIndex);
					
					if(getMoveDistance() > MIN_MOVE_DISTANCE) {
						if(mLongPressed) {
							onLongSwipe();
						} else {
							onSwipe();
						}
					} else {
						if(mLongPressed) {
							onLongClick();
						} else {
							onClick();
						}
					}
					
					mActivePointerID = 0;
				}
				
				break;
				
			case MotionEvent.ACTION_MOVE:
				
				// findPointerIndex returns -1 when the tracked pointer is not in this event, and
				// the move is then ignored.
				int nPointerIndex = event.findPointerIndex(mActivePointerID);
				
				if(nPointerIndex != -1) {
					currentPoint.x = event.getX(nPointerIndex);
					currentPoint.y = event.getY(nPointerIndex);
					
					// Passing the threshold before a long press starts an immediate drag, with
					// onMove called from this same event on.
					if(!mLongPressed && !mImmediateMove && getMoveDistance() > MIN_MOVE_DISTANCE) {
						mImmediateMove = true;
						mStartMove = true;
					}
					
					// call onMove
					if(mLongPressed || mImmediateMove) {
						if(mStartMove) {
							onMove();
						} else {
							if(getMoveDistance() > MIN_MOVE_DISTANCE) {
								mStartMove = true;
							}
						}
					}
				}
				
				break;
			}
		}

		return true;
	}
	
	public PointF getStartPoint() {
		return startPoint;
	}
	
	public PointF getCurrentPoint() {
		return currentPoint;
	}
	
	/**
	 * Sorts the drag into one of twelve 30-degree sectors. Y is negated so up is positive, atan
	 * gives an angle between -90 and 90 degrees, sectors 1 to 6 run from steeply down to steeply
	 * up, and 6 is added for leftward drags. Example: dx = 10 and a screen dy of -10 become +10,
	 * 45 degrees, direction 5; with dx = -10 the angle is -45, giving 2 + 6 = 8.
	 */
	public int getMoveDirection() {
		float distanceX = currentPoint.x - startPoint.x;
		float distanceY = -(currentPoint.y - startPoint.y);
		
		// A zero X becomes 1 to avoid dividing by zero, so a purely vertical drag gives an angle
		// near plus or minus 90.
		if (0 == distanceX) {
			distanceX = 1;
		}

		// A zero Y becomes 1, so a flat drag gets a small angle whose sign follows X: rightward
		// gives about 5.7 degrees (4), while leftward by 10 gives about -5.7 (3 + 6 = 9).
		if (0 == distanceY) {
			distanceY = 1;
		}
		
		double tanAngle = (double)distanceY / (double)distanceX;
		double degAngle = Math.toDegrees(Math.atan(tanAngle));

		int nDirection = 0;
		
		if(degAngle < -60) {
			nDirection = 1;
		} else if(degAngle < -30) {
			nDirection = 2;
		} else if(degAngle < 0) {
			nDirection = 3;
		} else if(degAngle < 30) {
			nDirection = 4;
		} else if(degAngle < 60) {
			nDirection = 5;
		} else if(degAngle < 90) {
			nDirection = 6;
		}
		
		if (distanceX < 0) {
			nDirection = nDirection + 6;
		}

		return nDirection;
	}
	
	private long getPressedTime() {
		return System.currentTimeMillis() - startTime;
	}
	
	/**
	 * Euclidean distance between the start and current points, used both for the swipe threshold
	 * and for starting a drag.
	 */
	private double getMoveDistance() {
		float distanceX = currentPoint.x - startPoint.x;
		float distanceY = currentPoint.y - startPoint.y;
		
		return Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
	}
	
	public abstract boolean onDown();
	public abstract void onMove();
	public abstract void onLongPressed();
	public abstract void onClick();
	public abstract void onLongClick();
	public abstract void onLongSwipe();
	public abstract void onSwipe();
	
}
