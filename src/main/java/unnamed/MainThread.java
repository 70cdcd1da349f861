/*
 * Posts work to the main looper through one shared Handler, and lets a background thread block
 * until a ResultTask has run there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    /**
     * Bound to the main looper at class load, so posts from any thread run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void prepare() {
    }

    public static void release() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Throws when called off the main thread. */
    public static void assertOnUiThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    public static <T> T runAndWait(ResultTask<T> task) throws InterruptedException {
        // The lock is taken before posting and released by wait, and run's notify needs the same
        // lock, so it cannot fire before this thread is waiting. This must be called off the main
        // thread, which would otherwise block while the task sits queued behind it.
        synchronized (task) {
            mainHandler.post(task);
            task.wait();
            return task.result;
        }
    }

    public static boolean post(Runnable task) {
        // Returns false when the looper is exiting, as Handler.post does.
        return mainHandler.post(task);
    }

    public static boolean postDelayed(Runnable task, long delayMs) {
        return mainHandler.postDelayed(task, delayMs);
    }

    public static void cancelCallbacks(Runnable task) {
        // Removes every pending post of this exact Runnable, delayed ones included.
        mainHandler.removeCallbacks(task);
    }
}
