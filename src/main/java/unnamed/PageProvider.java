package unnamed;

import android.net.Uri;
import android.view.View;

/**
 * Source of operaui:// pages that all share one view. Only one of its pages is shown at a time:
 * the page leaving saves its state, the page entering restores its own.
 */
public abstract class PageProvider implements TabSource {
    public final View view;
    ProviderPage current;

    protected PageProvider(View view) {
        this.view = view;
    }

    @Override
    public final TabContent create(Uri uri, boolean privateMode) {
        return createPageFromUri(uri, privateMode);
    }

    public abstract TabContent createPageFromUri(Uri uri, boolean privateMode);

    public abstract void release();

    protected abstract boolean isOwnPage(TabContent page);

    protected abstract View getContentView();

    protected abstract ProviderPage createPage(boolean privateMode);

    /** A new page of this provider, opened where its last state left it. */
    protected final TabContent obtainPage(boolean privateMode) {
        return createPage(privateMode);
    }
}
