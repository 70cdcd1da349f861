/*
 * Click listener bound to a failure view; its onClick does nothing, so clicks it receives have no
 * effect.
 */
package unnamed;

import android.view.View;

import com.opera.android.hub.internal.common_views.FailureView;

public final class NoOpClickListener implements View.OnClickListener {
    private final FailureView failureView;

    public NoOpClickListener(final FailureView failureView) {
        this.failureView = failureView;
    }

    @Override
    public final void onClick(View view) {
    }
}
