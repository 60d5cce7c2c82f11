/*
 * Runs a scripted, multi-stage keyboard tutorial by replaying fake touches on a controller while a
 * motion indicator animates where a finger would be. The constructor builds seven TaskQueues up
 * front, one per stage index, each a list of tasks that update tutorial text, move the indicator
 * or fire key events on the Controller. performTaskList picks a queue, records it as the ongoing
 * one and starts it. A task ends by calling finished() or finishAfter(delay) itself; indicator
 * tasks leave that to mOnFinishedListener, which finishes whichever queue is ongoing when the
 * indicator reports jobFinished. A Controller must be attached with setController before playback,
 * or key events and indicator moves are silently skipped.
 */
package net.brasatia.touchone.cellphone.Tutorial;

import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import net.brasatia.touchone.cellphone.NimbusInputMethod;

/**
 * Holds one instance in a static field so the tutorial screen and the keyboard side can reach the
 * same queues and controller.
 */
public class TutorialAnimationManager {
    /**
     * Keyboard-side hooks the scripted tasks drive; setPressedKey is always called before
     * triggerOnDown or triggerOnClick so each event applies to the intended key index.
     */
    public interface Controller {
        void triggerOnDown();
        void triggerOnClick();
        void triggerOnMove(int direction);
        void triggerOnLongPressed();
        void triggerOnLongSwipeTo(int focusedKeyIndex);
        void triggerOnLongSwipeAndKeyUp();

        void setTouchable(boolean touchable);
        void setPressedKey(int pressedKeyIndex);
        MotionIndicator getMotionIndicator();
        NimbusInputMethod getNimbusInputMethodHandler();
        void init();
        void destroy();
    }

    /**
     * Indexes into mTaskQueues, passed to performTaskList; values 0 to 6 are valid and
     * TASK_LIST_NUM is the array size.
     */
    public final static int INPUT_TAP = 0;
    public final static int INPUT_LONG_PRESS = 1;
    public final static int INPUT_SWIPE = 2;
    public final static int DELETE_ALL = 3;
    public final static int SUMMARY = 4;
    public final static int DELETE_FAST = 5;
    public final static int CENTRAL_INTRO = 6;
    public final static int TASK_LIST_NUM = 7;

    private static TutorialAnimationManager mStaticInstance = null;

    /**
     * Static so initialManagerInstance can set them before the constructor builds the queues;
     * addText captures the view passed at build time, while tasks that read inputTextField
     * directly use whatever value it holds when they run.
     */
    private static TextView hintText;
    private static TextView titleText;
    private static TextView startBtnText;
    private static EditText inputTextField;

    private Context mContext;
    private Controller mController = null;

    private TaskQueue[] mTaskQueues = new TaskQueue[TASK_LIST_NUM];
    /**
     * Read only in the constructor to size swipe offsets, so it must be set before construction; a
     * directly constructed instance with no prior initialManagerInstance call sees 0 and gets
     * zero-length swipes.
     */
    private static int screenWidth;

    /**
     * Durations handed to the motion indicator for its show, disappear and move animations.
     */
    private int mShowDuration = 120;
    private int mDisappearDuration = 120;
    private int mMoveDuration = 300;

    /**
     * Queue whose completion mOnFinishedListener advances; replaced by every performTaskList call,
     * so an indicator finishing after a switch advances the new queue.
     */
    private TaskQueue mOnGoingTaskQueue;
    /**
     * True between a listened queue's onStart and onFinished; only the INPUT_TAP,
     * INPUT_LONG_PRESS, INPUT_SWIPE and SUMMARY queues register mTaskQueueListener and so change
     * it.
     */
    private boolean mOnShowing;
    /**
     * Non-zero only during a scripted swipe's move step, so triggerOnMove fires for swipes but not
     * for tap or long-press moves.
     */
    private int mOnGoingDirection;

    /**
     * Straight swipe length of one tenth of the screen width; mSlideLengthX is the per-axis offset
     * for diagonal swipes.
     */
    private int mSlideLength;
    private int mSlideLengthX;

    private MotionIndicator mMotionIndicator;
    /**
     * Created by the stage 4 end task and reused by the summary queue and clearManager to cancel
     * indicatorRunnable.
     */
    private Handler mHandler;
    private Runnable indicatorRunnable;

    /**
     * Set once the input field is seen empty, so later checker runs within the same tick and later
     * ticks stop replaying the deletion hints; the summary queue resets it.
     */
    private boolean deletionCompleted = false;

    private MotionIndicator.OnFinishedListener mOnFinishedListener;
    private MotionIndicator.OnMoveListener mOnMoveListener;
    private TaskQueue.TaskQueueListener mTaskQueueListener;

    /**
     * Returns null until initialManagerInstance has run, and again after clearManager.
     */
    public static TutorialAnimationManager getManagerInstance() {
        if (mStaticInstance != null) {
            return mStaticInstance;
        }
        return null;
    }

    /**
     * Updates the static views and width on every call, but when an instance already exists it is
     * returned unchanged, its queues keep the views captured at construction and the new context
     * and width are ignored.
     */
    public static TutorialAnimationManager initialManagerInstance(Context context,
                                                                  TextView titleTextLine,
                                                                  TextView hintTextLine,
                                                                  TextView startBtnTextLine,
                                                                  EditText inputTxtField, int width) {
        TutorialAnimationManager.hintText = hintTextLine;
        TutorialAnimationManager.titleText = titleTextLine;
        TutorialAnimationManager.startBtnText = startBtnTextLine;
        TutorialAnimationManager.inputTextField = inputTxtField;
        screenWidth = width;

        if (mStaticInstance != null) {
            return mStaticInstance;
        }

        mStaticInstance = new TutorialAnimationManager(context);
        return mStaticInstance;
    }

    public void clearManager() {
        // Stops the stage-4 deletion checker, which would otherwise keep re-posting itself.
        if (mHandler != null) {
            mHandler.removeCallbacks(indicatorRunnable);
        }
        // Unlike setController(null), it leaves the ongoing queue and the motion indicator
        // reference untouched.
        mStaticInstance = null;
        mController = null;
    }

    /**
     * Listeners are created before the queues because each init method hands mTaskQueueListener to
     * its queue at build time; building queues first would register null.
     */
    public TutorialAnimationManager(Context context) {
        mContext = context;
        mOnFinishedListener = new MotionIndicator.OnFinishedListener() {
            @Override
            public void jobFinished() {
                if (mOnGoingTaskQueue != null) {
                    mOnGoingTaskQueue.finished();
                }
            }
        };

        mOnMoveListener = new MotionIndicator.OnMoveListener() {
            @Override
            public void moved(int currentX, int currentY) {
                // Forwards each indicator move step as a directional move only while a swipe set
                // mOnGoingDirection.
                if (mController != null && mOnGoingDirection != 0) {
                    mController.triggerOnMove(mOnGoingDirection);
                }
            }
        };

        mTaskQueueListener = new TaskQueue.TaskQueueListener() {
            @Override
            public void onStart() {
                // Blocks real touches while a stage plays and re-enables them when it ends.
                mOnShowing = true;
                if (mController != null) {
                    mController.setTouchable(false);
                }
            }

            @Override
            public void onFinished() {
                mOnShowing = false;
                if (mController != null) {
                    mController.setTouchable(true);
                }
            }
        };

        mSlideLength = screenWidth / 10;
        // Dividing by 1.414 keeps a diagonal the same length as a straight swipe; with a width of
        // 1080, mSlideLength is 108 and mSlideLengthX is (int)(108 / 1.414) = 76.
        mSlideLengthX = (int)(mSlideLength / 1.414);

        initInputTapQueue();
        initInputLongPress();
        initInputSwipeQueue();
        initDeletionQueue();
        initSummaryQueue();
        initFastDeletionQueue();
        initCentralIntroQueue();
    }

    public boolean isOnShowing() {
        return mOnShowing;
    }

    public void setOnShowing(boolean onShowing) {
        mOnShowing = onShowing;
    }

    public TaskQueue getOnGoingTaskQueue() {
        return mOnGoingTaskQueue;
    }

    /**
     * Passing null stops the ongoing queue and drops the indicator; a non-null controller must
     * return a non-null MotionIndicator, which gets the move and finish listeners so indicator
     * tasks can advance queues.
     */
    public void setController(Controller controller) {
        mController = controller;
        if (mController == null) {
            mMotionIndicator = null;
            if (mOnGoingTaskQueue != null) {
                mOnGoingTaskQueue.stopTaskQueue();
            }
        } else {
            mMotionIndicator = controller.getMotionIndicator();
            mMotionIndicator.setOnMoveListener(mOnMoveListener);
            mMotionIndicator.setOnFinishedListener(mOnFinishedListener);
        }
    }

    public Controller getController() {
        return mController;
    }

    public boolean isKeyboardOnline() {
        return mController != null;
    }

    /**
     * Any index outside 0 to 6 throws ArrayIndexOutOfBoundsException; the ongoing queue is set
     * before start so finish callbacks reach the queue just started.
     */
    public void performTaskList(int taskListIndex) {
        mOnGoingTaskQueue = mTaskQueues[taskListIndex];
        mOnGoingTaskQueue.start();
    }

    /**
     * Stage 1 script: clears the field, then taps keys one by one, with hint changes between
     * groups of taps, and ends by showing stage 2's title, hint and start prompt.
     */
    private void initInputTapQueue() {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTaskQueueListener(mTaskQueueListener);
        mTaskQueues[INPUT_TAP] = taskQueue;

        deleteCurField(taskQueue, 100);
        // Empties the start prompt so it reads only when a stage has finished.
        addText(taskQueue, startBtnText, "", 0);

        addText(taskQueue, titleText, "    Stage 1:", 0);
        addText(taskQueue, hintText,
                "       Simply tap each button to do\n" +
                "       predicative typing.", 500);
        addTapAt(5, taskQueue, 200, mShowDuration, 300, 310);
        addTapAt(0, taskQueue, 200, mShowDuration, 208, 103);
        addTapAt(6, taskQueue, 200, mShowDuration, 208, 286);
        addTapAt(8, taskQueue, 200, mShowDuration, 300, 193);

        addTapAt(5, taskQueue, 200, mShowDuration, 300, 310);
        addTapAt(3, taskQueue, 200, mShowDuration, 423, 196);

        addText(taskQueue, hintText,
                "      Click the central round button\n" +
                "      to insert a space.", 800);

        addTapAt(8, taskQueue, 200, mShowDuration, 300, 193);

        addTapAt(0, taskQueue, 200, mShowDuration, 208, 103);
        addTapAt(1, taskQueue, 200, mShowDuration, 300, 65);
        addTapAt(2, taskQueue, 200, mShowDuration, 395, 103);
        addTapAt(2, taskQueue, 200, mShowDuration, 395, 103);
        addTapAt(3, taskQueue, 200, mShowDuration, 423, 196);

        addText(taskQueue, hintText,
                "       Double click space to insert\n" +
                "       period at the end.", 800);
        // Two short taps with no pause after the first and a 900 wait after the second demonstrate
        // the double tap.
        addTapAt(8, taskQueue, 0, 80, 300, 193);
        addTapAt(8, taskQueue, 900, 80, 300, 193);

        // Each stage queue ends by showing the next stage's texts and repeats them at its own
        // start, so a stage shows its texts even when started directly.
        addText(taskQueue, titleText, "    Stage 2:", 0);
        addText(taskQueue, hintText,
                "       Long press each button to\n" +
                "       see the swiping hints.", 0);
        addText(taskQueue, startBtnText, "                Tap to begin!", 0);

    }

    private void initInputLongPress() {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTaskQueueListener(mTaskQueueListener);
        mTaskQueues[INPUT_LONG_PRESS] = taskQueue;

        deleteCurField(taskQueue, 100);

        addText(taskQueue, titleText, "    Stage 2:", 0);
        addText(taskQueue, hintText,
                "       Long press each button to\n" +
                "       see the swiping hints.", 0);
        addText(taskQueue, startBtnText, "", 0);

        // Long-presses key 3 then swipes straight down by mSlideLength to key 4; the next call
        // swipes right from key 7 to key 8.
        addLongPressAndSwipeAt(
                3, 4,
                423, 196, 0, mSlideLength, taskQueue, 200);
        addLongPressAndSwipeAt(
                7, 8,
                180, 196, mSlideLength, 0, taskQueue, 200);

        addText(taskQueue, hintText,
                "       Double click space to insert\n" +
                "       period at the end.", 800);
        addTapAt(8, taskQueue, 0, 80, 300, 193);
        addTapAt(8, taskQueue, 900, 80, 300, 193);

        addText(taskQueue, titleText, "    Stage 3:", 0);
        addText(taskQueue, hintText,
                "       Swipe on each button to do\n" +
                "       precise typing.", 0);
        addText(taskQueue, startBtnText, "                Tap to begin!", 0);
    }

    /**
     * Stage 3 script: swipes on keys, each with its own offset and direction code, and taps key 8
     * between groups, then hands over to the user for the stage 4 deletion check.
     */
    private void initInputSwipeQueue() {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTaskQueueListener(mTaskQueueListener);
        mTaskQueues[INPUT_SWIPE] = taskQueue;

        deleteCurField(taskQueue, 100);

        addText(taskQueue, titleText, "    Stage 3:", 0);
        addText(taskQueue, hintText,
                "       Swipe on each button to do\n" +
                "       precise typing.", 0);
        addText(taskQueue, startBtnText, "", 0);

        // Each call passes key index, start point, offset, direction code for triggerOnMove, the
        // queue and the pause after key up.
        addSwipeAt(6, 208, 286, mSlideLengthX, 0,
                2, taskQueue, 200);
        addSwipeAt(4, 395, 286, -mSlideLengthX, mSlideLengthX,
                11, taskQueue, 200);

        addSwipeAt(2, 395, 103, mSlideLengthX, mSlideLengthX,
                2, taskQueue, 200);
        addSwipeAt(6, 208, 286, 0, -mSlideLength,
                8, taskQueue, 200);
        addSwipeAt(1, 300, 65, 0, mSlideLength,
                1, taskQueue, 200);
        addTapAt(8, taskQueue, 200, mShowDuration, 300, 193);

        addSwipeAt(2, 395, 103, mSlideLengthX, mSlideLengthX,
                2, taskQueue, 200);
        addSwipeAt(6, 208, 286, mSlideLengthX, 0,
                2, taskQueue, 200);
        addTapAt(8, taskQueue, 200, mShowDuration, 300, 193);

        addSwipeAt(6, 208, 286, 0, -mSlideLength,
                8, taskQueue, 200);
        addSwipeAt(6, 208, 286, mSlideLengthX, -mSlideLengthX,
                5, taskQueue, 200);
        addSwipeAt(1, 300, 65, 0, mSlideLength,
                1, taskQueue, 200);
        addSwipeAt(0, 208, 103, mSlideLengthX, -mSlideLength,
                5, taskQueue, 200);
        addSwipeAt(2, 395, 103, mSlideLengthX, mSlideLengthX,
                2, taskQueue, 200);
        addSwipeAt(6, 208, 286, mSlideLengthX, 0,
                2, taskQueue, 200);
        addSwipeAt(1, 300, 65, 0, mSlideLength,
                1, taskQueue, 200);

        addText(taskQueue, hintText,
                "       Double click space to insert\n" +
                "       period at the end.", 800);
        addTapAt(8, taskQueue, 0, 80, 300, 193);
        addTapAt(8, taskQueue, 900, 80, 300, 193);

        addText(taskQueue, titleText, "    Stage 4:", 0);
        addText(taskQueue, hintText,
                "     Now please swipe left on the\n" +
                "     central button to delete all texts.", 0);
        addText(taskQueue, startBtnText,
                "              Try it by yourself  :)", 100);

        // Final task starts a repeating deletion checker instead of finishing, so stage 4 runs as
        // user input rather than a scripted animation.
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mController != null) {
                    mController.setTouchable(true);
                }
                // mHandler is created here on first use; the summary queue calls removeCallbacks
                // on it, so SUMMARY must only run after this task has run. A checker from an
                // earlier run of this stage is stopped first.
                if (mHandler != null) {
                    mHandler.removeCallbacks(indicatorRunnable);
                }
                mHandler = new Handler();
                // Captured once so progress is measured from the text left by stage 3; for
                // example, with 20 characters the fast-deletion hint plays once 17 or fewer
                // remain.
                final int initLength = inputTextField.getText().length();
                // Checks the user's deletion progress every two seconds and shows the matching hint
                indicatorRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Re-posts itself before checking, so the checker keeps running every 2000
                        // ms until the summary queue or clearManager removes it.
                        mHandler.postDelayed(this, 2000);
                        // Reaching an empty field starts the summary and marks completion, which
                        // also keeps the two hint branches below from running in the same pass.
                        if (inputTextField.getText().length() == 0) {
                            deletionCompleted = true;
                            performTaskList(SUMMARY);
                        }
                        if (initLength - inputTextField.getText().length() >= 3 && !deletionCompleted) {
                            performTaskList(DELETE_FAST);
                        } else if (!deletionCompleted) {
                            performTaskList(DELETE_ALL);
                        }
                    }
                };
                mHandler.postDelayed(indicatorRunnable, 1000);
            }
        });
    }
    /**
     * Hint animation for stage 4: shows the indicator at the center point and slides it left by
     * twice the diagonal offset, then fades it out there; no listener is set, so it leaves touch
     * enabled.
     */
    private void initDeletionQueue() {
        TaskQueue taskQueue = new TaskQueue();

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorShow(300, 193, mShowDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorMoveFrom(300, 193,
                        -mSlideLengthX * 2, 0, mMoveDuration);
            }
        });


        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorDisappear(300, 193,
                        -mSlideLengthX * 2, 0, mDisappearDuration);
            }
        });

        mTaskQueues[DELETE_ALL] = taskQueue;
    }

    /**
     * Hint played once the user has deleted at least three characters: a larger indicator slides
     * left, then shrinks step by step while held at the end point.
     */
    private void initFastDeletionQueue() {
        TaskQueue taskQueue = new TaskQueue();
        mTaskQueues[DELETE_FAST] = taskQueue;

        addText(taskQueue, hintText,
                "     Swipe left and HOLD to activate\n" +
                "     fast deletion. Delete them ALL!", 0);

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mMotionIndicator != null) {
                    mMotionIndicator.setPointDiameter(80);
                }

                indicatorShow(300, 193, mShowDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorMoveFrom(300, 193,
                        -mSlideLengthX * 2, 0, mMoveDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                taskQueue.finishAfter(100);
            }
        });

        // Fifteen steps each take one off the diameter, from 79 down to 65, with finishAfter(80)
        // between steps.
        for (int i = 1; i <= 15; i++) {
            final int smallDegree = i;
            taskQueue.add(taskQueue.new Task() {
                @Override
                public void doTask() {
                    if (mMotionIndicator != null) {
                        mMotionIndicator.setPointDiameter(80 - smallDegree);
                    }
                    taskQueue.finishAfter(80);
                }
            });
        }

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorDisappear(300, 193,
                        -mSlideLengthX * 2, 0, mDisappearDuration);
            }
        });
    }

    /**
     * Played when the field is empty: resets the indicator size, loads the main keyboard, stops
     * the deletion checker, then demonstrates three center swipes twice each and chains into
     * CENTRAL_INTRO.
     */
    private void initSummaryQueue() {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTaskQueueListener(mTaskQueueListener);
        mTaskQueues[SUMMARY] = taskQueue;

        // These tasks call finished() themselves because they start no indicator animation whose
        // finish would advance the queue.
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mMotionIndicator != null) {
                    mMotionIndicator.setPointDiameter(80);
                }
                taskQueue.finished();
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mController != null) {
                    mController.getNimbusInputMethodHandler().getNimbusKeyboardView()
                            .getRoundKeyboard().loadMainKeyboard();
                }
                taskQueue.finished();
            }
        });

        // Clearing deletionCompleted lets stage 4 run again later, since the checker would
        // otherwise skip straight past the hints.
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                mHandler.removeCallbacks(indicatorRunnable);
                deletionCompleted = false;
                taskQueue.finishAfter(900);
            }
        });

        addText(taskQueue, titleText, "    Good job!", 0);
        addText(taskQueue, hintText,
                "     Also, swiping up on the center\n" +
                        "     brings you SHIFT mode.", 500);
        addText(taskQueue, startBtnText, "", 0);
        addSwipeAt(8, 300, 193, 0, -mSlideLength,
                6, taskQueue, 1500);
        addSwipeAt(8, 300, 193, 0, -mSlideLength,
                6, taskQueue, 1500);

        addText(taskQueue, hintText,
                "     And swiping right on the center\n" +
                        "     brings you CAPS mode.", 0);
        addSwipeAt(8, 300, 193, mSlideLength, 0,
                3, taskQueue, 1500);
        addSwipeAt(8, 300, 193, mSlideLength, 0,
                3, taskQueue, 1500);

        addText(taskQueue, hintText,
                "     And swiping down on the center\n" +
                        "     means NEWLINE or ENTER.", 0);
        addSwipeAt(8, 300, 193, 0, mSlideLength,
                1, taskQueue, 1500);
        addSwipeAt(8, 300, 193, 0, mSlideLength,
                1, taskQueue, 1500);

        // Switches the ongoing queue to CENTRAL_INTRO before finishing, so later indicator
        // callbacks reach the new queue.
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                performTaskList(CENTRAL_INTRO);
                taskQueue.finished();
            }
        });
    }

    /**
     * Text-only closing screen; it has no listener, so touch stays as the summary left it.
     */
    private void initCentralIntroQueue() {
        TaskQueue taskQueue = new TaskQueue();
        mTaskQueues[CENTRAL_INTRO] = taskQueue;

        addText(taskQueue, titleText, "    Congratulations!", 0);
        addText(taskQueue, hintText,
                "     You have already learned the\n" +
                        "     basics of using TouchOne!", 0);
        addText(taskQueue, startBtnText, "              Go back to settings", 0);
    }

    /**
     * Adds three tasks, each followed by finishAfter(delay): a pause, clearing composing text and
     * the input field, then loading the shifted keyboard.
     */
    private void deleteCurField(TaskQueue taskQueue, final int delay) {
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                taskQueue.finishAfter(delay);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mController != null) {
                    mController.getNimbusInputMethodHandler().clearComposing();
                }
                inputTextField.getText().clear();
                taskQueue.finishAfter(delay);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mController != null) {
                    mController.getNimbusInputMethodHandler().getNimbusKeyboardView()
                            .getRoundKeyboard().loadShiftedKeyboard();
                }
                taskQueue.finishAfter(delay);
            }
        });
    }

    /**
     * The view and message are captured when the queue is built; the task ends after
     * finishAfter(delay).
     */
    private void addText(TaskQueue taskQueue,
                         final TextView targetTxtView, final String message, final int delay) {
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                targetTxtView.setText(message);
                taskQueue.finishAfter(delay);
            }
        });
    }

    /**
     * Five tasks: show at start, key down, move by the offset while reporting the direction,
     * disappear at the end point, then key up and finishAfter(delay).
     */
    private void addSwipeAt(final int keyIndex, final int startX, final int startY,
                            final int offsetX, final int offsetY, final int direction,
                            TaskQueue taskQueue, final int delay) {
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorShow(startX, startY, mShowDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                controlKeyDown(keyIndex);
                taskQueue.finished();
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // Set before the move starts so every move callback of this animation carries the
                // direction.
                mOnGoingDirection = direction;
                indicatorMoveFrom(startX, startY, offsetX, offsetY, mMoveDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorDisappear(startX, startY, offsetX, offsetY, mDisappearDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                controlKeyUp(keyIndex);
                // Cleared after key up so later indicator moves do not send stray directional
                // moves.
                mOnGoingDirection = 0;
                taskQueue.finishAfter(delay);
            }
        });
    }

    /**
     * Show, key down, disappear in place, then key up as a click; durations sets both animations,
     * which is how double taps use 80 instead of mShowDuration.
     */
    private void addTapAt(final int keyIndex, TaskQueue taskQueue, final int delay,
                          final int durations, final int startX, final int startY) {
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorShow(startX, startY, durations);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                controlKeyDown(keyIndex);
                taskQueue.finished();
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorDisappear(startX, startY, durations);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                controlKeyUp(keyIndex);
                taskQueue.finishAfter(delay);
            }
        });
    }

    /**
     * Presses the start key, holds it, triggers the long press, swipes the indicator by the offset
     * while telling the controller the end key, then releases with the long-swipe key up.
     */
    private void addLongPressAndSwipeAt(final int keyIndexStart, final int keyIndexEnd,
                                        final int startX, final int startY, final int offsetX,
                                        final int offsetY, TaskQueue taskQueue, final int delay) {
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                controlKeyDown(keyIndexStart);
                indicatorShow(startX, startY, mShowDuration);
                // The hold before triggerOnLongPressed comes from this wait, not from the
                // controller timing the press.
                taskQueue.finishAfter(700);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mController != null) {
                    mController.triggerOnLongPressed();
                }
                taskQueue.finishAfter(1500);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorMoveFrom(startX, startY, offsetX, offsetY, mMoveDuration);
                if (mController != null) {
                    mController.triggerOnLongSwipeTo(keyIndexEnd);
                }
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorDisappear(startX, startY, offsetX, offsetY, mDisappearDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mController != null) {
                    mController.triggerOnLongSwipeAndKeyUp();
                }
                taskQueue.finishAfter(delay);
            }
        });
    }

    /**
     * Indicator helpers do nothing without an indicator, and in that case no jobFinished arrives
     * to advance the queue.
     */
    private void indicatorShow(int startX, int startY, int durations) {
        if (mMotionIndicator != null) {
            mMotionIndicator.showAt(startX, startY, durations);
        }
    }

    private void controlKeyDown(int keyIndex) {
        if (mController != null) {
            mController.setPressedKey(keyIndex);
            mController.triggerOnDown();
        }
    }

    /**
     * Reselects the key before the click so the click applies to the same key as the earlier key
     * down.
     */
    private void controlKeyUp(int keyIndex) {
        if (mController != null) {
            mController.setPressedKey(keyIndex);
            mController.triggerOnClick();
        }
    }

    private void indicatorDisappear(int startX, int startY, int durations) {
        if (mMotionIndicator != null) {
            indicatorDisappear(startX, startY, 0, 0, durations);
        }
    }

    /**
     * Disappears at start plus offset, so after a move the indicator fades where the move ended.
     */
    private void indicatorDisappear(int startX, int startY,
                                    int offsetX, int offsetY, int durations) {
        if (mMotionIndicator != null) {
            mMotionIndicator.disappearAt(startX + offsetX, startY + offsetY, durations);
        }
    }

    /**
     * Moves from the start point to start plus offset; a negative offset moves left or up.
     */
    private void indicatorMoveFrom(int startX, int startY,
                                   int offsetX, int offsetY, int durations) {
        if (mMotionIndicator != null) {
            mMotionIndicator.move(startX, startY,
                    startX + offsetX, startY + offsetY, durations);
        }
    }
}
