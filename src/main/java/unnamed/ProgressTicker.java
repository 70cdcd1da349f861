/*
 * Each run flips the lightning view's direction, restarts its timing and redraws it. It also
 * restarts the progress bar's pulse unless the bar's filled width is below ProgressBar.minWidth.
 */
package unnamed;

import com.opera.android.custom_views.LightningView;
import com.opera.android.custom_views.ProgressBar;

final class ProgressTicker implements Runnable {
    final ProgressIndicator owner;

    private ProgressTicker(ProgressIndicator owner) {
        this.owner = owner;
    }

    /**
     * Delegates to the private constructor; the byte only selects this overload.
     */
    ProgressTicker(ProgressIndicator owner, byte b) {
        this(owner);
    }

    @Override
    public final void run() {
        LightningView lightningView = this.owner.omniBar.getLightningView();
        lightningView.reversed = !lightningView.reversed;
        lightningView.startTime = System.currentTimeMillis();
        lightningView.invalidate();
        ProgressBar progressBar = this.owner.progressBar;
        if (!(progressBar.progressRect.width() < ProgressBar.minWidth)) {
            progressBar.pulseStartTime = System.currentTimeMillis();
            progressBar.invalidate();
        }
        // Reschedules itself every 700 ms until removed from the main thread queue.
        MainThread.postDelayed(this, 700L);
    }
}
