package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.opera.android.custom_views.swipe_to_refresh.RefreshView;

/**
 * Pull-to-refresh over a scrolling view: a pull down from the top shows the RefreshView's spinner
 * and label; released far enough, it asks the RefreshCallback to refresh until finishRefresh.
 */
public abstract class SwipeRefreshHelper {
    public final RefreshView refreshView;
    public final View target;
    protected boolean enabled = true;
    protected boolean refreshing;
    protected boolean privateMode;
    private RefreshCallback callback;

    protected SwipeRefreshHelper(RefreshView refreshView, View target) {
        this.refreshView = refreshView;
        this.target = target;
    }

    protected abstract String getLabel(Resources resources);

    public final void setRefreshCallback(RefreshCallback callback) {
        this.callback = callback;
    }

    /** Where the spinner sits, in pixels from the top. */
    public final void setOffset(int offset) {
        this.refreshView.topOffset = offset;
        this.refreshView.requestLayout();
    }

    public final void setPrivateMode(boolean privateMode) {
        this.privateMode = privateMode;
    }

    public final boolean isRefreshing() {
        return this.refreshing;
    }

    /** A pull may start only while enabled, idle and with the target scrolled to its top. */
    public final boolean canPull() {
        return this.enabled && !this.refreshing && !this.target.canScrollVertically(-1);
    }

    /** The pull so far, in pixels; the spinner's height is one full step. */
    public final void onPull(float distance) {
        if (canPull()) {
            float height = Math.max(1, this.refreshView.getResources().getDimensionPixelSize(R.dimen.swipe_spinner_height));
            this.refreshView.setProgress(Math.min(1f, distance / height));
            this.refreshView.showText(getLabel(this.refreshView.getResources()), 0, 0);
        }
    }

    /** A pull released at full progress refreshes; a shorter one springs back. */
    public final void onRelease() {
        if (!this.refreshing) {
            if (this.refreshView.progress >= 1f && this.callback != null) {
                this.callback.onPullRefresh();
            } else {
                this.refreshView.setProgress(0);
            }
        }
    }

    public final void startRefresh() {
        this.refreshing = true;
        this.refreshView.setRefreshing(true);
        this.refreshView.setProgress(1f);
    }

    public final void finishRefresh(boolean success) {
        if (this.refreshing) {
            this.refreshing = false;
            this.refreshView.setRefreshing(false);
            this.refreshView.setProgress(0);
        }
    }
}
