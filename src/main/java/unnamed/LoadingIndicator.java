/*
 * Builds the content of a LoadingView. It inflates a layout with the loading view as parent but
 * not attached to it, then finds the gauge and two text views. The message is a format string
 * filled with a second string resource.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.LoadingView;
import com.opera.android.custom_views.GaugeView;

public final class LoadingIndicator {
    public final GaugeView gauge;
    public final TextView titleView;
    public final TextView messageView;
    public final View view;

    public LoadingIndicator(LoadingView loadingView) {
        view = LayoutInflater.from(loadingView.getContext()).inflate(2130903241, loadingView, false);

        gauge = view.findViewById(2131755682);
        titleView = view.findViewById(2131755683);
        messageView = view.findViewById(2131755684);

        Resources resources = loadingView.getResources();
        messageView.setText(resources.getString(2131296602, resources.getString(2131296256)));
    }

    public final void hide() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
        gauge.setValue(950.0F);
    }
}
