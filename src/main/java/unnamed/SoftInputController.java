/*
 * Sets the window's soft-keyboard mode, either at once or after a 400 ms delay, keeping at most
 * one pending change in pendingTask. scheduleMode skips changes that match the current mode, and
 * replaces or cancels a pending change for a different one.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager.LayoutParams;

public final class SoftInputController {

    public int mode;
    public Window window;
    public boolean pendingFlag;
    public ScheduledLoad pendingTask;

    {
        this.mode = SoftInputMode.RESIZE;
    }

    final void applyMode(int softInputMode) {
        // Without a window nothing is applied and mode keeps its old value.
        if (this.window != null) {
            if (softInputMode == SoftInputMode.RESIZE) {
                this.window.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else if (softInputMode == SoftInputMode.PAN) {
                this.window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE | LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else if (softInputMode == SoftInputMode.NOTHING) {
                this.window.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE | LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }
            this.mode = softInputMode;
        }
    }

    public final void restoreDefault() {
        this.scheduleMode(SoftInputMode.NOTHING, 0L);
    }

    public final void setModeDelayed(int softInputMode) {
        this.scheduleMode(softInputMode, 400L);
    }

    /**
     * Example: a delayed PAN is pending and restoreDefault asks for NOTHING with no delay; the PAN
     * task is cancelled and, unless mode is already NOTHING, a new task is posted with zero delay
     * rather than applied here. A repeated request for the pending mode runs it now when the delay
     * is zero, or else restarts its timer.
     */
    private void scheduleMode(int desiredMode, long delayMs) {
        if (this.pendingTask != null) {
            if (this.pendingTask.index == desiredMode) {
                if (delayMs == 0L) {
                    this.pendingTask.run();
                    return;
                }
                this.cancelPending();
            } else {
                this.cancelPending();
                if (this.mode == desiredMode) {
                    return;
                }
            }
        } else if (this.mode == desiredMode) {
            return;
        } else {
            if (delayMs == 0L) {
                this.applyMode(desiredMode);
                return;
            }
        }
        this.pendingTask = new ScheduledLoad(this, desiredMode);
        MainThread.postDelayed(this.pendingTask, delayMs);
    }
    
    public final void cancelPending() {
        MainThread.cancelCallbacks(this.pendingTask);
        this.pendingTask = null;
    }

}
