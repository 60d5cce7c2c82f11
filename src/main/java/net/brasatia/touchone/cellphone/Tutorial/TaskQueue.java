/*
 * Runs a list of tasks one after another. start calls the first task directly, and each task must
 * call finished or finishAfter to post a message whose handling runs the next one. Once the
 * position passes the last task, the listener's onFinished is called, and an empty queue reaches
 * it right after onStart.
 */
package net.brasatia.touchone.cellphone.Tutorial;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class TaskQueue {

    private static final int TASK_FINISHED = 1;

    private int mPosition;
    private ArrayList<Task> mTasks = new ArrayList<Task>();
    private TaskQueueListener mTaskQueueListener;

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that constructs the
     * queue, and every task after the first runs on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            boolean result = true;
            if (message.what == TASK_FINISHED) {
                doNext();
            } else {
                result = false;
            }
            return result;
        }
    });

    public void setTaskQueueListener(TaskQueueListener taskQueueListener) {
        mTaskQueueListener = taskQueueListener;
    }

    public void finished() {
        handler.sendMessage(handler.obtainMessage(TASK_FINISHED));
    }

    public void finishAfter(int time) {
        handler.sendMessageDelayed(handler.obtainMessage(TASK_FINISHED), time);
    }

    private void doNext() {
        if (mPosition < mTasks.size()) {
            (mTasks.get(mPosition)).doTask();
            // doTask returns before any message it posts is handled, so the position is already
            // advanced when the next doNext runs.
            mPosition++;
        } else {
            if (mTaskQueueListener != null) {
                mTaskQueueListener.onFinished();
            }
        }
    }

    public void stopTaskQueue() {
        // Only pending messages are dropped; a finished call made afterwards still posts one,
        // which then runs the task at position 0.
        handler.removeMessages(TASK_FINISHED);
        mPosition = 0;
    }

    public void add(Task task) {
        mTasks.add(task);
    }

    public void start() {
        handler.removeMessages(TASK_FINISHED);
        mPosition = 0;
        if (mTaskQueueListener != null) {
            mTaskQueueListener.onStart();
        }
        doNext();

    }

    // ==============================
    // inner class for executable task
    // ==============================

    public abstract class Task {
        public abstract void doTask();
    }

    // ==============================
    // interface for defining callback functions
    // ==============================

    public interface TaskQueueListener {

        void onFinished();

        void onStart();
    }

}
