package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;

/**
 * Asks for personalized ads consent and hands the answer to the host activity through
 * ConsentListener.
 */
public final class PersonalizedAdsFragment extends TrackedFragment {

    public PersonalizedAdsFragment() {
        super(FragmentType.PERSONALIZED_ADS);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstance) {
        View view = inflater.inflate(2130968994, container, false);

        ((WaveView) view.findViewById(2131886872)).setProgress(1.0f);

        ConsentData consentData = (ConsentData) FyiLoader.getInstance().getContentUnchecked();
        String privacyUrl = consentData.url;
        TextView messageText = (TextView) view.findViewById(2131887109);
        TextView acceptButton = (TextView) view.findViewById(2131887117);

        // With a non-blank privacy link, the decline control and one other view are hidden,
        // another is shown and the accept text changes. Accept is then the only answer.
        if (privacyUrl != null && !StringUtils.isBlank(privacyUrl)) {
            view.findViewById(2131887111).setVisibility(View.GONE);
            messageText.setText(2131361811);
            view.findViewById(2131887116).setVisibility(View.GONE);
            view.findViewById(2131887115).setVisibility(View.VISIBLE);
            acceptButton.setText(2131361836);
        } else {
            messageText.setText(2131361815);
        }

        ViewStyler.applyButtonStyle(acceptButton);

        acceptButton.setOnClickListener(new PersonalizedAdsAcceptClickListener(this));
        view.findViewById(2131887116).setOnClickListener(
                new PersonalizedAdsDeclineClickListener(this));

        return view;
    }

    /**
     * Dropped when the fragment is detached.
     */
    final void reportConsent(boolean adsConsentValue) {
        ConsentListener listener = (ConsentListener) getActivity();
        if (listener != null) {
            listener.onConsentChanged(adsConsentValue);
        }
    }

    /**
     * Stored in the GDPR preferences. isPersonalizedAdsPending reads false until this is set.
     */
    public static void setPersonalizedAdsPending(boolean personalizedPending) {
        SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.GDPR);
        prefs.edit().putBoolean("personalized_ads_pending", personalizedPending).apply();
    }

    public static boolean isPersonalizedAdsPending() {
        SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.GDPR);
        return prefs.getBoolean("personalized_ads_pending", false);
    }

}
