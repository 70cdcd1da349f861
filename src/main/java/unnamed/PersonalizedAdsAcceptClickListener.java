/*
 * Click handler for the accept button; it reports consent as granted (true) through the fragment's
 * reportConsent.
 */
package unnamed;

import android.view.View;

final class PersonalizedAdsAcceptClickListener implements View.OnClickListener {
    private final PersonalizedAdsFragment fragment;

    @Override
    public final void onClick(final View v) {
        fragment.reportConsent(true);
    }

    PersonalizedAdsAcceptClickListener(final PersonalizedAdsFragment fragment) {
        this.fragment = fragment;
    }
}
