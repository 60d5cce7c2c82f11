/*
 * Scripts an on-screen keyboard tutorial as seven prebuilt TaskQueues, one per stage or hint,
 * which replay taps, swipes and long presses by animating a MotionIndicator and firing the
 * matching Controller triggers. A single instance is kept in a static field.
 * initialManagerInstance must store the views and screen width before the constructor runs,
 * because the constructor builds every queue from them. Only one queue is ongoing at a time:
 * performTaskList selects it, and the indicator's finished listener advances whichever queue that
 * is. Stage 3's last task starts Handler polling on the input field, which plays deletion hints
 * until the field is empty and then runs the summary, which in turn starts the closing text.
 */
package net.brasatia.touchone.cellphone.Tutorial;

import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import net.brasatia.touchone.cellphone.NimbusInputMethod;

/**
 * Holds the state every queue shares: the ongoing queue, the swipe direction being replayed, and
 * the deletion polling handler and flag.
 */
public class TutorialManager {
    private static TutorialManager mStaticInstance = null;

    /**
     * Indices into mTaskQueues and the valid arguments to performTaskList; TASK_LIST_NUM sizes the
     * array, so a new list needs an index below it and a larger count.
     */
    public static final int TASK_LIST_NUM = 7;
    public static final int INPUT_TAP = 0;
    public static final int INPUT_LONG_PRESS = 1;
    public static final int INPUT_SWIPE = 2;
    public static final int DELETE_ALL = 3;
    public static final int SUMMARY = 4;
    public static final int DELETE_FAST = 5;
    public static final int CENTRAL_INTRO = 6;

    /**
     * Replaced by each performTaskList call; indicator animations that finish advance this queue
     * only.
     */
    private TaskQueue mOnGoingTaskQueue;
    private TaskQueue.TaskQueueListener mTaskQueueListener;
    private MotionIndicator mMotionIndicator;
    /**
     * Value passed to triggerOnMove while a swipe is replayed; 0 means no swipe, and the move
     * listener then forwards nothing.
     */
    private int mOnGoingDirection;
    private Context mContext;
    /**
     * True from a listened queue's onStart to its onFinished, unless setOnShowing overrides it.
     */
    private boolean mOnShowing;
    private MotionIndicator.OnFinishedListener mOnFinishedListener;
    private MotionIndicator.OnMoveListener mOnMoveListener;
    /**
     * Null while no keyboard is attached; every dereference in this class is guarded by a null
     * check.
     */
    private Controller mController = null;
    private TaskQueue[] mTaskQueues = new TaskQueue[TASK_LIST_NUM];

    /**
     * Static, so a later initialManagerInstance call replaces them even when it returns the
     * existing instance; addText tasks keep the views they captured when built, while
     * inputTextField is read anew each time a task runs.
     */
    private static TextView hintText;
    private static TextView titleText;
    private static TextView startBtnText;
    private static EditText inputTextField;

    /**
     * Durations handed to MotionIndicator for the show, disappear and move animations.
     */
    private int mShowDuration = 120;
    private int mDisappearDuration = 120;
    private int mMoveDuration = 300;
    /**
     * One tenth of the screen width; mSlideLengthX is its per-axis part for diagonal slides.
     */
    private int mSlideLength;
    private int mSlideLengthX;
    private static int screenWidth;

    /**
     * Created by the stage 4 task, so it is null until that task first runs; hence the checks
     * before removeCallbacks.
     */
    private Handler mHandler;
    private Runnable indicatorRunnable;
    /**
     * Set when a poll sees an empty field so that poll plays no deletion hint; SUMMARY resets it
     * so stage 4 can run again.
     */
    private boolean deletionCompleted = false;

    /**
     * Returns null before initialManagerInstance or after clearManager.
     */
    public static TutorialManager getManagerInstance() {
        return mStaticInstance;
    }

    public static TutorialManager initialManagerInstance(Context context, TextView titleTxtView, TextView hintTxtView, TextView startBtnTxtView, EditText inputTextView, int screenWidthPar) {
        hintText = hintTxtView;
        titleText = titleTxtView;
        startBtnText = startBtnTxtView;
        inputTextField = inputTextView;
        screenWidth = screenWidthPar;

        // The views and width above are updated even when an instance exists, but that instance's
        // slide lengths and queues keep the values seen at its construction.
        if (mStaticInstance != null)
            return mStaticInstance;
        mStaticInstance = new TutorialManager(context);
        return mStaticInstance;
    }

    /**
     * Only the singleton and controller references are cleared, and the deletion polling is
     * stopped. The static views and width remain until the next initialManagerInstance call.
     */
    public void clearManager() {
        // mHandler is null if stage 4 never started, so there is nothing to stop.
        if (mHandler != null)
            mHandler.removeCallbacks(indicatorRunnable);
        mStaticInstance = null;
        mController = null;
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
     * Implemented on the keyboard side; the manager replays touches through the trigger methods
     * and blocks user input during demos with setTouchable.
     */
    public interface Controller {
        void triggerOnDown();

        void triggerOnClick();

        void triggerOnMove(int keyIndex);

        void setPressedKey(int keyIndex);

        void init();

        void destroy();

        MotionIndicator getMotionIndicator();

        NimbusInputMethod getNimbusInputMethodHandler();

        void triggerOnLongPressed();

        void triggerOnLongSwipeTo(int keyIndex);

        void triggerOnLongSwipeAndKeyUp();

        void setTouchable(boolean touchable);
    }

    /**
     * The listeners are created before the queues because the three replayed stages and the
     * summary take mTaskQueueListener while being built.
     */
    public TutorialManager(Context context) {
        mContext = context;

        mOnFinishedListener = new MotionIndicator.OnFinishedListener() {
            @Override
            public void jobFinished() {
                // Indicator animation tasks never finish themselves, so this is how they end; the
                // check covers an animation ending before any queue has started.
                if (mOnGoingTaskQueue != null) {
                    mOnGoingTaskQueue.finished();
                }
            }
        };

        mOnMoveListener = new MotionIndicator.OnMoveListener() {
            @Override
            public void moved(int x, int y) {
                // A tap or long-press slide runs with direction 0, so its moves are not forwarded.
                if (mController == null || mOnGoingDirection == 0) {
                    return;
                }
                mController.triggerOnMove(mOnGoingDirection);
            }
        };

        // Replayed stages block touch while they play and return it when they end; queues without
        // this listener leave touch as it is.
        mTaskQueueListener = new TaskQueue.TaskQueueListener() {
            @Override
            public void onStart() {
                mOnShowing = true;
                if (mController != null)
                    mController.setTouchable(false);
            }

            @Override
            public void onFinished() {
                mOnShowing = false;
                if (mController != null)
                    mController.setTouchable(true);
            }
        };

        // Example: screenWidth 1080 gives mSlideLength 108 and mSlideLengthX (int)(108 / 1.414) =
        // 76, so a diagonal of 76 on each axis is about 107 long, close to a straight slide.
        mSlideLength = screenWidth / 10;
        mSlideLengthX = (int) (mSlideLength / 1.414);

        initInputTapQueue();
        initInputLongPress();
        initInputSwipeQueue();
        initDeletionQueue();
        initSummaryQueue();
        initFastDeletionQueue();
        initCentralIntroQueue();
    }

    /**
     * Final screen text only; it has no listener and no indicator steps.
     */
    private void initCentralIntroQueue() {
        TaskQueue taskQueue = new TaskQueue();
        mTaskQueues[CENTRAL_INTRO] = taskQueue;

        addText(taskQueue, titleText, "    Congratulations!", 0);
        addText(taskQueue, hintText, "     You have already learned the\n     basics of using TouchOne!", 0);
        addText(taskQueue, startBtnText, "              Go back to settings", 0);
    }

    /**
     * Hint played once the user has deleted at least three characters: the dot slides left from
     * the centre, then shrinks step by step to suggest holding.
     */
    private void initFastDeletionQueue() {
        final TaskQueue taskQueue = new TaskQueue();
        // No listener is set, so the keyboard stays touchable and the user can keep deleting while
        // the hint plays.
        mTaskQueues[DELETE_FAST] = taskQueue;

        addText(taskQueue, hintText, "     Swipe left and HOLD to activate\n" +
                "     fast deletion. Delete them ALL!", 0);

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mMotionIndicator != null)
                    mMotionIndicator.setPointDiameter(80);
                indicatorShow(300, 193, mShowDuration);
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorMoveFrom(300, 193, -mSlideLengthX * 2, 0, mMoveDuration);
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                taskQueue.finishAfter(100);
            }
        });

        // Fifteen steps, each finishing after 80, shrink the dot from 79 to 65; for i = 15 the
        // diameter is 80 - 15 = 65, and SUMMARY later sets 80 again.
        for (int i = 1; i <= 15; i++) {
            final int smallDegree = i;
            taskQueue.add(taskQueue.new Task() {
                @Override
                public void doTask() {
                    if (mMotionIndicator != null)
                        mMotionIndicator.setPointDiameter(80 - smallDegree);
                    taskQueue.finishAfter(80);
                }
            });
        }

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // Fades at the end of the slide: with mSlideLengthX 76 that is x = 300 - 152 =
                // 148.
                indicatorDisappear(300, 193, -mSlideLengthX * 2, 0, mDisappearDuration);
            }
        });
    }

    /**
     * Stage 1: clears the field, then replays a word's taps, a space, another word and a double
     * tap, and ends by showing stage 2's texts.
     */
    private void initInputTapQueue() {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTaskQueueListener(mTaskQueueListener);
        mTaskQueues[INPUT_TAP] = taskQueue;

        // Each stage begins from an empty field with the shifted keyboard loaded; SUMMARY loads
        // the main keyboard again.
        deleteCurField(taskQueue, 100);
        addText(taskQueue, startBtnText, "", 0);
        addText(taskQueue, titleText, "    Stage 1:", 0);
        addText(taskQueue, hintText, "       Simply tap each button to do\n" +
                "       predicative typing.", 500);

        // Each tap shows the dot at the key's point, presses and releases that key index, then
        // pauses 200.
        addTapAt(5, taskQueue, 200, mShowDuration, 300, 310);
        addTapAt(0, taskQueue, 200, mShowDuration, 208, 103);
        addTapAt(6, taskQueue, 200, mShowDuration, 208, 286);
        addTapAt(8, taskQueue, 200, mShowDuration, 300, 193);

        addTapAt(5, taskQueue, 200, mShowDuration, 300, 310);
        addTapAt(3, taskQueue, 200, mShowDuration, 423, 196);

        addText(taskQueue, hintText, "      Click the central round button\n      to insert a space.", 800);

        // Key 8 at (300, 193) is the spot the hint texts call the central button.
        addTapAt(8, taskQueue, 200, mShowDuration, 300, 193);
        addTapAt(0, taskQueue, 200, mShowDuration, 208, 103);
        addTapAt(1, taskQueue, 200, mShowDuration, 300, 65);
        addTapAt(2, taskQueue, 200, mShowDuration, 395, 103);
        addTapAt(2, taskQueue, 200, mShowDuration, 395, 103);
        addTapAt(3, taskQueue, 200, mShowDuration, 423, 196);

        addText(taskQueue, hintText, "       Double click space to insert\n" +
                "       period at the end.", 800);

        // The first tap adds no pause after its release and both use short 80 animations, so the
        // two central taps land close together as a double click; the 900 pause follows the
        // second.
        addTapAt(8, taskQueue, 0, 80, 300, 193);
        addTapAt(8, taskQueue, 900, 80, 300, 193);

        // performTaskList(INPUT_LONG_PRESS) is never called in this class; the start button text
        // prompts the user to begin it.
        addText(taskQueue, titleText, "    Stage 2:", 0);
        addText(taskQueue, hintText, "       Long press each button to\n       see the swiping hints.", 0);
        addText(taskQueue, startBtnText, "                Tap to begin!", 0);
    }

    private void initInputLongPress() {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTaskQueueListener(mTaskQueueListener);
        mTaskQueues[INPUT_LONG_PRESS] = taskQueue;

        deleteCurField(taskQueue, 100);
        addText(taskQueue, titleText, "    Stage 2:", 0);
        addText(taskQueue, hintText, "       Long press each button to\n       see the swiping hints.", 0);
        addText(taskQueue, startBtnText, "", 0);

        // The first demo holds key 3 at (423, 196) and slides down by mSlideLength to key 4; the
        // second holds key 7 at (180, 196) and slides right to key 8.
        addLongPressAndSwipeAt(3, 4, 423, 196, 0, mSlideLength, taskQueue, 200);
        addLongPressAndSwipeAt(7, 8, 180, 196, mSlideLength, 0, taskQueue, 200);

        addText(taskQueue, hintText, "       Double click space to insert\n       period at the end.", 800);

        addTapAt(8, taskQueue, 0, 80, 300, 193);
        addTapAt(8, taskQueue, 900, 80, 300, 193);

        addText(taskQueue, titleText, "    Stage 3:", 0);
        addText(taskQueue, hintText, "       Swipe on each button to do\n       precise typing.", 0);
        addText(taskQueue, startBtnText, "                Tap to begin!", 0);
    }

    private void initInputSwipeQueue() {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTaskQueueListener(mTaskQueueListener);
        mTaskQueues[INPUT_SWIPE] = taskQueue;

        deleteCurField(taskQueue, 100);
        addText(taskQueue, titleText, "    Stage 3:", 0);
        addText(taskQueue, hintText, "       Swipe on each button to do\n       precise typing.", 0);
        addText(taskQueue, startBtnText, "", 0);

        // Each swipe presses a key, moves by the offset while passing the direction value to
        // triggerOnMove, then releases; diagonal swipes use mSlideLengthX on both axes.
        addSwipeAt(6, 208, 286, mSlideLengthX, 0, 2, taskQueue, 200);
        addSwipeAt(4, 395, 286, -mSlideLengthX, mSlideLengthX, 11, taskQueue, 200);
        addSwipeAt(2, 395, 103, mSlideLengthX, mSlideLengthX, 2, taskQueue, 200);
        addSwipeAt(6, 208, 286, 0, -mSlideLength, 8, taskQueue, 200);
        addSwipeAt(1, 300, 65, 0, mSlideLength, 1, taskQueue, 200);

        addTapAt(8, taskQueue, 200, mShowDuration, 300, 193);

        addSwipeAt(2, 395, 103, mSlideLengthX, mSlideLengthX, 2, taskQueue, 200);
        addSwipeAt(6, 208, 286, mSlideLengthX, 0, 2, taskQueue, 200);

        addTapAt(8, taskQueue, 200, mShowDuration, 300, 193);

        addSwipeAt(6, 208, 286, 0, -mSlideLength, 8, taskQueue, 200);
        addSwipeAt(6, 208, 286, mSlideLengthX, -mSlideLengthX, 5, taskQueue, 200);
        addSwipeAt(1, 300, 65, 0, mSlideLength, 1, taskQueue, 200);
        addSwipeAt(0, 208, 103, mSlideLengthX, -mSlideLength, 5, taskQueue, 200);

        addSwipeAt(2, 395, 103, mSlideLengthX, mSlideLengthX, 2, taskQueue, 200);
        addSwipeAt(6, 208, 286, mSlideLengthX, 0, 2, taskQueue, 200);
        addSwipeAt(1, 300, 65, 0, mSlideLength, 1, taskQueue, 200);

        addText(taskQueue, hintText, "       Double click space to insert\n       period at the end.", 800);

        addTapAt(8, taskQueue, 0, 80, 300, 193);
        addTapAt(8, taskQueue, 900, 80, 300, 193);

        addText(taskQueue, titleText, "    Stage 4:", 0);
        addText(taskQueue, hintText, "     Now please swipe left on the\n" +
                "     central button to delete all texts.", 0);
        // Stage 4 is done by the user rather than replayed, and the task below watches for it.
        addText(taskQueue, startBtnText, "              Try it by yourself  :)", 100);

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // This last task calls no finish method, so touch is handed back here instead of
                // through the listener's onFinished.
                if (mController != null)
                    mController.setTouchable(true);

                // Polling left from an earlier run of this stage is stopped first.
                if (mHandler != null)
                    mHandler.removeCallbacks(indicatorRunnable);
                mHandler = new Handler();
                // Field length when stage 4 begins; each poll measures deletion against it.
                final int initLength = inputTextField.getText().length();
                // Polls the input field and replays a deletion hint until all text is gone
                indicatorRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reposts itself before checking anything, so polling
                        // continues every 2000 ms until SUMMARY or clearManager removes it.
                        mHandler.postDelayed(this, 2000);
                        // An empty field ends the stage; deletionCompleted then skips the hint
                        // branch below in this same poll.
                        if (inputTextField.getText().length() == 0) {
                            deletionCompleted = true;
                            performTaskList(SUMMARY);
                        }
                        // Example: initLength 40 with 36 left gives 4 >= 3, so the fast-deletion
                        // hint plays; with 39 left the difference is 1 and the DELETE_ALL hint
                        // plays instead.
                        if (initLength - inputTextField.getText().length() >= 3 && !deletionCompleted) {
                            performTaskList(DELETE_FAST);
                        } else if (!deletionCompleted) {
                            performTaskList(DELETE_ALL);
                        }
                    }
                };
                // The first check comes 1000 ms after stage 4 starts, and later ones every 2000
                // ms.
                mHandler.postDelayed(indicatorRunnable, 1000);
            }
        });
    }

    /**
     * Plain deletion hint: the dot slides left from the centre by twice mSlideLengthX and fades
     * there; with no listener, touch stays enabled.
     */
    private void initDeletionQueue() {
        TaskQueue taskQueue = new TaskQueue();
        mTaskQueues[DELETE_ALL] = taskQueue;

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorShow(300, 193, mShowDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorMoveFrom(300, 193, -mSlideLengthX * 2, 0, mMoveDuration);
            }
        });

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorDisappear(300, 193, -mSlideLengthX * 2, 0, mDisappearDuration);
            }
        });
    }

    /**
     * Runs once the field is empty: restores the dot and main keyboard, stops polling, then
     * demonstrates the three central swipes and starts CENTRAL_INTRO.
     */
    private void initSummaryQueue() {
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.setTaskQueueListener(mTaskQueueListener);
        mTaskQueues[SUMMARY] = taskQueue;

        final TaskQueue frontTaskQueue = taskQueue;
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // Restores the full diameter that the fast-deletion hint shrank to 65.
                if (mMotionIndicator != null)
                    mMotionIndicator.setPointDiameter(80);
                frontTaskQueue.finished();
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // Undoes the shifted keyboard that deleteCurField loads at the start of each
                // stage.
                if (mController != null)
                    mController.getNimbusInputMethodHandler().getNimbusKeyboardView().getRoundKeyboard().loadMainKeyboard();
                frontTaskQueue.finished();
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // Stops polling, so no more hints or repeated SUMMARY starts follow, and resets
                // deletionCompleted for a later run of stage 4.
                mHandler.removeCallbacks(indicatorRunnable);
                deletionCompleted = false;
                frontTaskQueue.finishAfter(900);
            }
        });

        addText(taskQueue, titleText, "    Good job!", 0);
        addText(taskQueue, hintText, "     Also, swiping up on the center\n" +
                "     brings you SHIFT mode.", 500);
        addText(taskQueue, startBtnText, "", 0);
        // A negative y offset moves up the screen, matching the hint text; each swipe is shown
        // twice, with a 1500 pause after each.
        addSwipeAt(8, 300, 193, 0, -mSlideLength, 6, taskQueue, 1500);
        addSwipeAt(8, 300, 193, 0, -mSlideLength, 6, taskQueue, 1500);
        addText(taskQueue, hintText, "     And swiping right on the center\n" +
                "     brings you CAPS mode.", 0);
        addSwipeAt(8, 300, 193, mSlideLength, 0, 3, taskQueue, 1500);
        addSwipeAt(8, 300, 193, mSlideLength, 0, 3, taskQueue, 1500);
        addText(taskQueue, hintText, "     And swiping down on the center\n" +
                "     means NEWLINE or ENTER.", 0);
        addSwipeAt(8, 300, 193, 0, mSlideLength, 1, taskQueue, 1500);
        addSwipeAt(8, 300, 193, 0, mSlideLength, 1, taskQueue, 1500);
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // CENTRAL_INTRO becomes the ongoing queue first; the finished call then goes to
                // the summary queue held in frontTaskQueue, not to mOnGoingTaskQueue.
                performTaskList(CENTRAL_INTRO);
                frontTaskQueue.finished();
            }
        });
    }

    /**
     * Adds three steps, each followed by the given delay: a pause, clearing the input method's
     * composing state and the field, and loading the shifted keyboard; with delay 100 the stage's
     * own texts begin after three waits of 100.
     */
    private void deleteCurField(TaskQueue taskQueue, final int delay) {
        final TaskQueue frontTaskQueue = taskQueue;

        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                frontTaskQueue.finishAfter(delay);
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mController != null)
                    mController.getNimbusInputMethodHandler().clearComposing();
                inputTextField.getText().clear();
                frontTaskQueue.finishAfter(delay);
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                if (mController != null)
                    mController.getNimbusInputMethodHandler().getNimbusKeyboardView().getRoundKeyboard().loadShiftedKeyboard();
                frontTaskQueue.finishAfter(delay);
            }
        });
    }


    /**
     * The task ends itself after delay, leaving the text in view before the next step; 0 adds no
     * pause.
     */
    private void addText(TaskQueue taskQueue, final TextView targetTxtView, final String message, final int delay) {
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                targetTxtView.setText(message);
                taskQueue.finishAfter(delay);
            }
        });
    }

    /**
     * Five steps: show the dot, press the key, slide by the offset, fade at the end point, then
     * release and pause.
     */
    private void addSwipeAt(final int keyIndex, final int startX, final int startY, final int offsetX,
                            final int offsetY, final int direction, TaskQueue taskQueue, final int delay) {
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                indicatorShow(startX, startY, mShowDuration);
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // Key-down has no animation, so the task ends itself.
                controlKeyDown(keyIndex);
                taskQueue.finished();
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // Set just before the move so only this animation's move events reach
                // triggerOnMove.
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
                // Cleared so later moves, such as long-press slides, are not forwarded.
                mOnGoingDirection = 0;
                taskQueue.finishAfter(delay);
            }
        });
    }

    /**
     * Parameters put delay before durations and the point last; durations sets both the show and
     * the disappear animation, and delay is the pause after release.
     */
    private void addTapAt(final int keyIndex, TaskQueue taskQueue, final int delay, final int durations, final int startX,
                          final int startY) {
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
     * Replays a long press: the key goes down, the long-press trigger fires, the dot slides while
     * a long swipe to keyIndexEnd is reported, then the long-swipe key-up is sent.
     */
    private void addLongPressAndSwipeAt(final int keyIndexStart, final int keyIndexEnd,
                                        final int startX, final int startY,
                                        final int offsetX, final int offsetY,
                                        TaskQueue taskQueue, final int delay) {
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                controlKeyDown(keyIndexStart);
                indicatorShow(startX, startY, mShowDuration);
                // This step both starts the show animation and schedules its own finish after 700;
                // the task below is empty and calls no finish method.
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
                if (mController != null)
                    mController.triggerOnLongPressed();
                // A pause of 1500 while the press is held, during which the stage text asks the
                // user to watch the swiping hints.
                taskQueue.finishAfter(1500);
            }
        });
        taskQueue.add(taskQueue.new Task() {
            @Override
            public void doTask() {
                // mOnGoingDirection stays 0 here, so this slide reaches the controller only as
                // triggerOnLongSwipeTo, not through triggerOnMove.
                indicatorMoveFrom(startX, startY, offsetX, offsetY, mMoveDuration);
                if (mController != null)
                    mController.triggerOnLongSwipeTo(keyIndexEnd);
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
                if (mController != null)
                    mController.triggerOnLongSwipeAndKeyUp();
                taskQueue.finishAfter(delay);
            }
        });
    }

    public Controller getController() {
        return mController;
    }

    /**
     * A null controller drops the indicator, which makes every indicator helper a no-op, and stops
     * the ongoing queue; a new one attaches this manager's move and finish listeners to its
     * indicator.
     */
    public void setController(Controller controller) {
        mController = controller;
        if (mController == null) {
            mMotionIndicator = null;
            if (mOnGoingTaskQueue != null) {
                mOnGoingTaskQueue.stopTaskQueue();
            }
        } else {
            // The controller must return a non-null indicator, since its setters are called
            // straight away.
            mMotionIndicator = controller.getMotionIndicator();
            mMotionIndicator.setOnMoveListener(mOnMoveListener);
            mMotionIndicator.setOnFinishedListener(mOnFinishedListener);
        }
    }

    public boolean isKeyboardOnline() {
        return (mController != null);
    }

    /**
     * taskListNum must be one of the index constants, 0 to 6, or the array access throws; the
     * previous queue is not stopped, it just stops receiving indicator finish events.
     */
    public void performTaskList(int taskListNum) {
        mOnGoingTaskQueue = mTaskQueues[taskListNum];
        mOnGoingTaskQueue.start();
    }

    private void indicatorShow(int startX, int startY, int duration) {
        if (mMotionIndicator != null)
            mMotionIndicator.showAt(startX, startY, duration);
    }

    /**
     * setPressedKey comes first so the trigger acts on that key; controlKeyUp sends the release as
     * triggerOnClick.
     */
    private void controlKeyDown(int keyIndex) {
        if (mController != null) {
            mController.setPressedKey(keyIndex);
            mController.triggerOnDown();
        }
    }

    private void controlKeyUp(int keyIndex) {
        if (mController != null) {
            mController.setPressedKey(keyIndex);
            mController.triggerOnClick();
        }
    }

    /**
     * Delegates with zero offset, so the dot fades where it was shown.
     */
    private void indicatorDisappear(int startX, int startY, int duration) {
        if (mMotionIndicator != null)
            indicatorDisappear(startX, startY, 0, 0, duration);
    }

    private void indicatorDisappear(int startX, int startY, int offsetX, int offsetY, int duration) {
        if (mMotionIndicator != null)
            mMotionIndicator.disappearAt(startX + offsetX, startY + offsetY, duration);
    }

    /**
     * Offsets are added to the start: (300, 193) with (-152, 0) ends at (148, 193).
     */
    private void indicatorMoveFrom(int startX, int startY, int offsetX, int offsetY, int duration) {
        if (mMotionIndicator != null)
            mMotionIndicator.move(startX, startY, startX + offsetX, startY + offsetY, duration);
    }

}
