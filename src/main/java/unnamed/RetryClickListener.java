/*
 * Click listener that restarts loading the video of its VideoItem each time the view is clicked.
 */
package unnamed;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final VideoItem fragment;

    RetryClickListener(final VideoItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.startLoading();
    }
}
