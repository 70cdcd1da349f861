package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The cricket hub's screen (ContentHub.createFragment): a bar with the hub's title and its other
 * screens, the results and the notification settings, over the hub's match list.
 */
public final class CricketHighlightFragment extends CricketBaseFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.cricket_highlight, container, false);
        view.findViewById(R.id.cricket_results_button).setOnClickListener(
                v -> open(new ResultsFragment(), "CricketResults"));
        view.findViewById(R.id.cricket_notifications_button).setOnClickListener(
                v -> open(new CricketNotificationsFragment(), "CricketNotifications"));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        // A restored screen gets its match list back from the saved state.
        if (state == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.cricket_highlight_content, new CricketHubFragment()).commit();
        }
    }

    private void open(Fragment fragment, String name) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Navigator.prepare(transaction, getContext());
        Navigator.pushFragment(getContext(), transaction, fragment, name);
    }
}
