/*
 * Draws a translucent filled circle with an outline that fades in, fades out or glides between
 * points to show where a finger would touch. showAt, disappearAt and move scale their coordinates
 * by GlobalVariables.RATIO_X and RATIO_Y and store them in mX and mY or in the start and end
 * fields. Each then starts one of three ValueAnimators, whose updates change mAlpha or the
 * position and redraw the view. All three animators share one listener that calls
 * OnFinishedListener.jobFinished when any of them ends, and move also reports each new position to
 * OnMoveListener.
 */
package net.brasatia.touchone.cellphone.Tutorial;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import net.brasatia.touchone.cellphone.GlobalVariables;

/**
 * A circle to display where the finger is.
 *
 */
public class MotionIndicator extends View {
    private int mPointDiameter = 80;
    private int mPointSolidColor = Color.parseColor("#ffb300");
    private int mPointStrokeColor = Color.parseColor("#ffca28");
    /**
     * Bounds of the circle, reused on every draw; onDraw moves it with offsetTo instead of
     * allocating a new one.
     */
    private RectF mOval;
    /**
     * Opacity from 0 to 255, written by the show and disappear animators. It starts at 0, so
     * nothing is visible until showAt runs, and move alone never changes it.
     */
    private int mAlpha;
    private Paint mSolidPaint;
    private Paint mStrokePaint;
    private ValueAnimator mDisappearAnimator;
    private ValueAnimator mShowingAnimator;
    private ValueAnimator mMoveAnimator;
    private Animator.AnimatorListener mAnimatorListener;
    private int mX;
    private int mY;
    private int mStartX;
    private int mStartY;
    private int mEndX;
    private int mEndY;
    private OnFinishedListener mOnFinishedListener;
    private OnMoveListener mOnMoveListener;

    public MotionIndicator(Context context) {
        super(context);

        mOval = new RectF(0, 0, mPointDiameter, mPointDiameter);
        mSolidPaint = new Paint();
        mSolidPaint.setColor(mPointSolidColor);
        mSolidPaint.setAlpha(191); // 0.75 that means 25% transparent
        mSolidPaint.setStyle(Paint.Style.FILL);

        mStrokePaint = new Paint();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(3);
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setColor(mPointStrokeColor);

        // Shared by all three animators, so the finished callback fires at the end of a show, a
        // disappear or a move alike.
        mAnimatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mOnFinishedListener != null) {
                    mOnFinishedListener.jobFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        initDisappearAnimator();
        initShowingAnimator();
        initMoveAnimator();
    }

    /**
     * Set diameter of the indicator point.
     *
     * @param diameter new diameter
     */
    public void setPointDiameter(int diameter) {
        mPointDiameter = diameter;
        // Only the size changes here; onDraw recentres the rectangle on mX and mY each frame using
        // half the diameter.
        mOval = new RectF(0, 0, mPointDiameter, mPointDiameter);
    }

    /**
     * Set a listener which callback when jobs finished.
     */
    public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        mOnFinishedListener = onFinishedListener;
    }

    /**
     * Set a listener which is called on every position update while moving.
     */
    public void setOnMoveListener(OnMoveListener onMoveListener) {

        mOnMoveListener = onMoveListener;
    }

    private void initShowingAnimator() {
        mShowingAnimator = ValueAnimator.ofInt(0, 255);
        mShowingAnimator.setInterpolator(new AccelerateInterpolator());
        mShowingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mAlpha = (Integer) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        mShowingAnimator.addListener(mAnimatorListener);
    }

    private void initDisappearAnimator() {
        mDisappearAnimator = ValueAnimator.ofInt(255, 0);
        mDisappearAnimator.setInterpolator(new AccelerateInterpolator());
        mDisappearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mAlpha = (Integer) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });

        mDisappearAnimator.addListener(mAnimatorListener);
    }

    private void initMoveAnimator() {
        mMoveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mMoveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated fraction runs from 0 to 1, so moving from x 100 to x 300 gives 100
                // + 0.5 * 200 = 200 at the midpoint, and the y axis uses the same fraction.
                mX = (int) (mStartX + (Float) valueAnimator.getAnimatedValue() * (mEndX - mStartX));
                mY = (int) (mStartY + (Float) valueAnimator.getAnimatedValue() * (mEndY - mStartY));
                moveUpdated(mX, mY);
                invalidate();
            }
        });

        mMoveAnimator.addListener(mAnimatorListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the circle on mX horizontally. Vertically, mY is measured from a line lying a
        // fixed fraction of the view width above ACTUAL_SCREEN_HEIGHT, and half the diameter is
        // subtracted on both axes to centre the circle.
        mOval.offsetTo(mX - mPointDiameter / 2,
                       GlobalVariables.ACTUAL_SCREEN_HEIGHT
                               - (int) (getWidth() * 0.61833) + mY
                               - mPointDiameter / 2);
        mStrokePaint.setAlpha(mAlpha);
        // The fill keeps its 191 ceiling by scaling mAlpha into 0 to 191, so mAlpha 128 gives 95,
        // while the outline uses mAlpha unchanged.
        mSolidPaint.setAlpha((int) (mAlpha / 255.0 * 191));
        // A full 0 to 360 sweep with useCenter true draws the whole disc, first filled, then
        // outlined on top.
        canvas.drawArc(mOval, 0, 360, true, mSolidPaint);
        canvas.drawArc(mOval, 0, 360, true, mStrokePaint);
    }

    /**
     * Show the indicator in to a specific position.
     *
     * @param duration showing duration
     */
    public void showAt(int x, int y, int duration) {
        // Only the position and the fade-in are set, so the circle rises from invisible to fully
        // opaque at this point over duration milliseconds.
        mX = (int) (x * GlobalVariables.RATIO_X);
        mY = (int) (y * GlobalVariables.RATIO_Y);
        mShowingAnimator.setDuration(duration);
        mShowingAnimator.start();
    }

    /**
     * Disappear the indicator from a specific position.
     *
     * @param duration disappear duration
     */
    public void disappearAt(int x, int y, int duration) {
        mX = (int) (x * GlobalVariables.RATIO_X);
        mY = (int) (y * GlobalVariables.RATIO_Y);
        mDisappearAnimator.setDuration(duration);
        mDisappearAnimator.start();
    }

    /**
     * Move the indicator from (startX, startY) to (endX, endY) with a given
     * duration.
     *
     * @param duration moving duration
     */

    public void move(int startX, int startY, int endX, int endY, int duration) {
        // Both ends are scaled here, so the positions passed on to OnMoveListener are scaled
        // coordinates rather than the arguments as given.
        mStartX = (int) (startX * GlobalVariables.RATIO_X);
        mStartY = (int) (startY * GlobalVariables.RATIO_Y);
        mEndX = (int) (endX * GlobalVariables.RATIO_X);
        mEndY = (int) (endY * GlobalVariables.RATIO_Y);
        mMoveAnimator.setDuration(duration);
        mMoveAnimator.start();
    }

    private void moveUpdated(int x, int y) {
        if (mOnMoveListener != null) {
            mOnMoveListener.moved(x, y);
        }
    }

    // ==============================
    // interface for defining callback functions
    // ==============================

    public interface OnMoveListener {
        void moved(int x, int y);
    }

    public interface OnFinishedListener {
        void jobFinished();
    }

}
