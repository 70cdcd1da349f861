/*
 * Accept-button handler for TermsFragment: it notifies the fragment's activity through
 * TermsAcceptListener, and does nothing once the fragment has no activity; a non-implementing
 * activity makes the cast throw.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class TermsClickListener implements View.OnClickListener {
    private final TermsFragment fragment;

    @Override
    public final void onClick(final View v) {
        TermsFragment termsFragment = fragment;
        FragmentActivity activity = termsFragment.getActivity();
        if (activity != null) {
            ((TermsAcceptListener) activity).onTermsAccepted();
        }
    }

    TermsClickListener(final TermsFragment fragment) {
        this.fragment = fragment;
    }
}
