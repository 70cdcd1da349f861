/*
 * Switches a window's soft input mode among RESIZE, PAN and NOTHING, either at once or after a 400
 * ms delay through a posted ModeApplyTask. scheduleMode keeps at most one task in pendingTask,
 * cancelling any older one before posting, and skips work when the requested mode is already
 * current. applyMode writes the window flags and records the mode only when window is set. Focus
 * moving to an EditText stamps lastFocusTime with uptime milliseconds.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * A helper class to switch input mode.
 */
public final class SoftInputModeController implements ViewTreeObserver.OnGlobalFocusChangeListener
{
    public ModeApplyTask pendingTask;

    public boolean dirty;

    public long lastFocusTime;

    public int mode = SoftInputMode.RESIZE;

    public Window window;

    public static long now()
    {
        return SystemClock.uptimeMillis();
    }

    public static void removeCallback(Runnable r)
    {
        MainThread.cancelCallbacks(r);
    }

    /**
     * Apply the "nothing" mode immediately.
     */
    public final void applyModeNow()
    {
        scheduleMode(SoftInputMode.NOTHING, 0);
    }

    public final void applyModeDelayed(int mode)
    {
        scheduleMode(mode, 400);
    }

    /**
     * Cancel scheduled mode.
     */
    public final void cancelPending()
    {
        removeCallback(pendingTask);
        pendingTask = null;
    }

    private void scheduleMode(int mode, long delay)
    {
        if (pendingTask != null)
        {
            if (pendingTask.mode == mode)
            {
                if (delay == 0)
                {
                    // Same mode requested with no delay: run the pending task here, which cancels
                    // its posted copy and applies the mode at once.
                    pendingTask.run();
                    return;
                }
                else
                {
                    // Same mode with a delay: drop the old post and fall through to repost, so the
                    // 400 ms countdown restarts.
                    cancelPending();
                }
            }
            else
            {
                cancelPending();

                // A different mode was pending; once it is cancelled, the window already holds the
                // requested mode, so nothing is posted.
                if (this.mode == mode)
                {
                    return;
                }
            }
        }
        else if (this.mode == mode)
        {
            return;
        }
        else if (delay == 0)
        {
            applyMode(mode);
            return;
        }

        pendingTask = new ModeApplyTask(this, mode);
        MainThread.postDelayed(pendingTask, delay);
    }

    // Set window soft mode immediately
    final void applyMode(int mode)
    {
        // Without a window nothing is set and mode stays unchanged, so a later request for the
        // same mode is not skipped.
        if (window != null)
        {
            if (mode == SoftInputMode.RESIZE)
            {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            else if (mode == SoftInputMode.PAN)
            {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            else if (mode == SoftInputMode.NOTHING)
            {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }

            this.mode = mode;
        }
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus)
    {
        if (newFocus instanceof EditText)
        {
            // If the new focus is an EditText, record this moment
            lastFocusTime = now();
        }
    }
}
