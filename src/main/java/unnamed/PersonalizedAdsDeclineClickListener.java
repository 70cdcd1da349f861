/*
 * Click handler for the decline button; it reports consent as refused (false) through the
 * fragment's reportConsent.
 */
package unnamed;

import android.view.View;

final class PersonalizedAdsDeclineClickListener implements View.OnClickListener {
    private final PersonalizedAdsFragment fragment;

    @Override
    public final void onClick(final View v) {
        fragment.reportConsent(false);
    }

    PersonalizedAdsDeclineClickListener(final PersonalizedAdsFragment fragment) {
        this.fragment = fragment;
    }
}
