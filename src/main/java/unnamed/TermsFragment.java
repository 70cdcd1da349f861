/*
 * Shows the terms screen with a full wave and a styled accept button whose click goes to
 * TermsClickListener. newInstance stores whether the onboarding progress indicator should be
 * visible, and onCreateView reads that flag back to set its visibility.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.custom_views.WaveView;

public final class TermsFragment extends TrackedFragment {

    public TermsFragment() {
        super(FragmentType.EULA);
    }

    public static TermsFragment newInstance(boolean showingProgress) {
        TermsFragment termsFragment = new TermsFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreateView.
        args.putBoolean("show_onboarding_progress", showingProgress);
        termsFragment.setArguments(args);
        return termsFragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstance) {
        View view = inflater.inflate(R.layout.terms_fragment, container, false);
        ((WaveView) view.findViewById(R.id.onboarding_wave)).setProgress(1.0f);
        View acceptButton = view.findViewById(R.id.accept_terms_button);
        ViewStyler.applyButtonStyle(acceptButton);
        acceptButton.setOnClickListener(new TermsClickListener(this));

        // Defaults to hidden when the fragment has no arguments, such as when it is built by the
        // public constructor instead of newInstance.
        boolean showingProgress = false;
        Bundle args = getArguments();
        if (args != null) {
            showingProgress = args.getBoolean("show_onboarding_progress", false);
        }
        view.findViewById(R.id.onboarding_progress).setVisibility(showingProgress ? View.VISIBLE : View.GONE);
        return view;
    }

}
