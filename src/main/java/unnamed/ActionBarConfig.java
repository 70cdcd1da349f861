package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A page's action bar: its title, kept until the bar view exists and shown on it from then on.
 */
public final class ActionBarConfig {
    private View view;
    private CharSequence title;

    public final void setTitle(int titleId) {
        setTitle(AppServices.getResources().getString(titleId));
    }

    public final void setTitle(String value) {
        title = value;
        if (view != null) {
            ((TextView) view.findViewById(R.id.title)).setText(value);
        }
    }

    /** The bar view; null before the page is inflated and after it is released. */
    public final View getView() {
        return view;
    }

    final void bind(View bar) {
        view = bar;
        if (bar != null && title != null) {
            setTitle(title.toString());
        }
    }
}
