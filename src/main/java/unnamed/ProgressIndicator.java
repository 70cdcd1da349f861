/*
 * Switches the omnibar's loading state on and off and drives ProgressTicker, which keeps repeating
 * on the main thread while loading.
 */
package unnamed;

import com.opera.android.OmniBar;
import com.opera.android.custom_views.ProgressBar;

final class ProgressIndicator {
    private boolean showing;
    private final ProgressTicker ticker = new ProgressTicker(this, (byte) 0);
    final OmniBar omniBar;
    final ProgressBar progressBar;

    ProgressIndicator(OmniBar omniBar, ProgressBar progressBar) {
        this.omniBar = omniBar;
        this.progressBar = progressBar;
    }

    final void setLoading(boolean loading) {
        // An unchanged state is ignored, so repeated true calls never post a second ticker.
        // Starting resets progress to 0 and runs the ticker at once; stopping cancels its pending
        // run.
        if (this.showing != loading) {
            this.showing = loading;
            this.omniBar.setLoading(this.showing);
            if (this.showing) {
                this.progressBar.setProgress(0.0f, false);
                this.ticker.run();
                return;
            }
            MainThread.cancelCallbacks(this.ticker);
        }
    }
}
