/*
 * Shows the personalized ads consent screen and passes the user's answer to the hosting activity
 * as a ConsentListener. The message and buttons depend on whether the loaded consent data carries
 * a privacy URL, and both buttons end in reportConsent with a boolean. Static helpers store a
 * pending flag for personalized ads in the GDPR shared preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;

public final class PersonalizedAdsFragment extends TrackedFragment {

    public PersonalizedAdsFragment() {
        super(FragmentType.PERSONALIZED_ADS);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstance) {
        View view = inflater.inflate(R.layout.personalized_ads_fragment, container, false);

        ((WaveView) view.findViewById(R.id.onboarding_wave)).setProgress(1.0f);

        ConsentData consentData = FyiLoader.getInstance().getContentUnchecked();
        String privacyUrl = consentData.url;
        TextView messageText = (TextView) view.findViewById(R.id.consent_message);
        TextView acceptButton = (TextView) view.findViewById(R.id.consent_accept_button);

        // With a non-blank privacy URL the screen offers a single continue button and a privacy
        // note, and hides the progress indicator and the decline button; otherwise only the
        // message text changes and the layout's default visibility stays.
        if (privacyUrl != null && !StringUtils.isBlank(privacyUrl)) {
            view.findViewById(R.id.onboarding_progress).setVisibility(View.GONE);
            messageText.setText(R.string.consent_message_with_privacy);
            view.findViewById(R.id.consent_decline_button).setVisibility(View.GONE);
            view.findViewById(R.id.consent_privacy_note).setVisibility(View.VISIBLE);
            acceptButton.setText(R.string.consent_continue);
        } else {
            messageText.setText(R.string.consent_message_plain);
        }

        ViewStyler.applyButtonStyle(acceptButton);

        acceptButton.setOnClickListener(new PersonalizedAdsAcceptClickListener(this));
        view.findViewById(R.id.consent_decline_button).setOnClickListener(
                new PersonalizedAdsDeclineClickListener(this));

        return view;
    }

    /**
     * Nothing is reported if the fragment is detached; the activity must implement
     * ConsentListener, or the cast throws.
     */
    final void reportConsent(boolean adsConsentValue) {
        ConsentListener listener = (ConsentListener) getActivity();
        if (listener != null) {
            listener.onConsentChanged(adsConsentValue);
        }
    }

    public static void setPersonalizedAdsPending(boolean personalizedPending) {
        SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.GDPR);
        // apply writes asynchronously, so this returns before the value reaches disk.
        prefs.edit().putBoolean("personalized_ads_pending", personalizedPending).apply();
    }

    public static boolean isPersonalizedAdsPending() {
        SharedPreferences prefs = AppServices.getSharedPreferences(PrefsKey.GDPR);
        // Defaults to false when the key was never written.
        return prefs.getBoolean("personalized_ads_pending", false);
    }

}
