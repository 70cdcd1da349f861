/*
 * Receives top-news refresh results for NewsFeedRefresher. Loaded items are passed on and the
 * current uptime is stored as the last refresh time. Errors are forwarded to the refresher.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

final class RefreshResponseHandler implements FeedRequestListener {
    final NewsFeedRefresher refresher;

    RefreshResponseHandler(NewsFeedRefresher newsFeedRefresher) {
        this.refresher = newsFeedRefresher;
    }

    @Override
    public final void onLoaded(RequestError request, List<NewsFeedItem> items) {
        this.refresher.updateItems(items);
        NewsFeedPrefs newsFeedPrefs = this.refresher.manager;
        // The time is stored only on success, so after a failed load the refresher is still due.
        NewsFeedPrefs.setLockScreenRefreshTime(SystemClock.uptimeMillis());
    }

    @Override
    public final void onError(RequestError request) {
        this.refresher.onRequestFailed();
    }
}
