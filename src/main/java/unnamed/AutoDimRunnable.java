/*
 * Polls while the night mode overlay is showing, and stops by not reposting itself. If the screen
 * has been off past the cutoff, it turns night mode off and removes the overlay. If the activity
 * window is gone, it only removes the overlay. Otherwise it posts itself again on the view.
 */
package unnamed;

import android.view.View;

public final class AutoDimRunnable implements Runnable {
    final NightModeManager outer;
    final long startTime;
    final View view;

    public AutoDimRunnable(NightModeManager outer, long startTime, View view) {
        this.outer = outer;
        this.startTime = startTime;
        this.view = view;
    }

    @Override
    public final void run() {
        // Once night mode is off or the overlay is gone, the chain ends, since nothing here
        // reposts the runnable.
        if (outer.enabled && outer.overlay.isShowing()) {
            if (outer.isScreenOffTooLong()) {
                NightModeManager.resetNightMode();
                outer.removeOverlay();
            } else if (!NightModeManager.isWindowGone(outer)) {
                /*
                 * Poll often during the first two seconds, then less frequently.
                 */
                long diff = System.currentTimeMillis() - startTime;
                long delay = (diff < 2000) ? 100 : 1000;
                view.postDelayed(this, delay);
            } else {
                outer.removeOverlay();
            }
        }
    }
}
