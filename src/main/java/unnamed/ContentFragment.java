package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Title, bounds and alpha are stored while no ContentHost is attached. setHost replays them
 * on the next host.
 */
public abstract class ContentFragment extends Fragment {
    protected int pendingX;
    protected int pendingHeight;
    private String pendingTitle;
    protected Float pendingAlpha;
    protected Integer pendingWidth;
    protected int pendingY;
    protected ContentHost callbacks;
    public ContentFragment() {
        pendingAlpha = null;
    }
    public void onShow() {
        refreshView();
    }
    public void onHide() {
    }
    public final void setHost(ContentHost cb) {
        // Setting the same view again does nothing. Null detaches the view but keeps the stored
        // values.
        if (callbacks != cb) {
            callbacks = cb;
            applyPendingState();
        }
    }

    /** Applies the stored bounds, title and alpha to the attached host again. */
    public final void applyPendingState() {
        if (callbacks != null) {
            // A null pendingWidth means bounds were never set. The int fields default to 0.
            if (pendingWidth != null) {
                callbacks.setBounds(pendingWidth.intValue(), pendingX, pendingY, pendingHeight);
            }

            if (pendingTitle != null) {
                callbacks.setTitle(pendingTitle);
            }

            if (pendingAlpha != null) {
                callbacks.setAlpha(pendingAlpha.floatValue());
            }

            refreshView();
        }
    }

    public abstract void setRefreshable(Refreshable refreshable);

    public abstract boolean canRefresh();

    public abstract boolean canClose();

    public abstract boolean canGoBack();

    public abstract boolean canHide();

    public abstract boolean canStop();

    /** What the page's host offers for this fragment: share, reload, search, bookmark, fullscreen. */
    public abstract boolean supportsSharing();

    public abstract boolean supportsReload();

    public abstract boolean supportsSearch();

    public abstract boolean supportsBookmarks();

    public abstract boolean supportsFullscreen();

    public void refreshView() {
        getViewById(0);
    }

    protected final void setTitle(String t) {
        pendingTitle = t;
        if (callbacks != null) {
            callbacks.setTitle(pendingTitle);
        }
    }

    /**
     * Returns null while no ContentHost is attached.
     */
    protected final View getViewById(int id) {
        return callbacks == null ? null : callbacks.getViewById(id);
    }
}
