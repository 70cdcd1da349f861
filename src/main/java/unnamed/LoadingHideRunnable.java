/*
 * Runnable that, when run, hides the LoadingIndicator and sets the LoadingView to INVISIBLE, which
 * keeps its layout space.
 */
package unnamed;

import android.view.View;

import com.opera.android.LoadingView;

public final class LoadingHideRunnable implements Runnable {

    final FacebookLoadingHandler loader;
    final LoadingIndicator progress;
    private final LoadingView view;

    public LoadingHideRunnable(final FacebookLoadingHandler loader, final LoadingIndicator progress, final LoadingView view) {
        this.loader = loader;
        this.progress = progress;
        this.view = view;
    }

    @Override
    public final void run() {
        progress.hide();
        view.setVisibility(View.INVISIBLE);
    }
}
