package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Builds a page: an action bar (title and cancel button) above the page's own layout, which holds
 * the content_container. config is the bar's settings.
 */
public final class ToolbarHost {
    public final ActionBarConfig config = new ActionBarConfig();
    private final int layoutId;
    private int titleId;
    private View.OnClickListener cancelListener;

    private ToolbarHost(int layoutId) {
        this.layoutId = layoutId;
    }

    public static ToolbarHost forLayout(int layoutId) {
        return new ToolbarHost(layoutId);
    }

    /** The bar's title (0 for none yet) and what its cancel button does. */
    public final void setActionBar(int titleId, View.OnClickListener cancelListener) {
        this.titleId = titleId;
        this.cancelListener = cancelListener;
    }

    /** The bar's cancel button navigates up. */
    public final ToolbarHost withNavigateUp(int titleId, final NavigateUp navigateUp) {
        setActionBar(titleId, v -> navigateUp.onNavigateUp());
        return this;
    }

    /** The bar's first action button (ActionBarConfig.setActionProvider). */
    public final View getActionView() {
        return config.getActionView();
    }

    public final View inflate(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        View bar = inflater.inflate(R.layout.page_action_bar, root, false);
        bar.findViewById(R.id.cancel_button).setOnClickListener(cancelListener);
        root.addView(bar);
        root.addView(inflater.inflate(layoutId, root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (titleId != 0) {
            config.setTitle(titleId);
        }
        config.bind(bar);
        return root;
    }

    public final void release() {
        config.bind(null);
    }
}
