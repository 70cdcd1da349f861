/*
 * Forwards loading-bar mode changes to a FeedPresenter2 that it holds only weakly. VISIBLE adds
 * the loading row at the top and HIDDEN removes it. Other modes, or a presenter already collected,
 * are ignored.
 */
package unnamed;

import java.lang.ref.WeakReference;

final class WeakFeedActionListener implements ActionCallback {
    private final WeakReference<FeedPresenter2> ref;

    private WeakFeedActionListener(final FeedPresenter2 feed) {
        this.ref = new WeakReference<FeedPresenter2>(feed);
    }

    WeakFeedActionListener(final FeedPresenter2 feed, final byte byte1) {
        this(feed);
    }

    @Override
    public final void onStateChanged(final int type) {
        final FeedPresenter2 feed = this.ref.get();
        if (feed != null) {
            if (type == FeedMode.VISIBLE) {
                feed.addPendingItem();
            } else if (type == FeedMode.HIDDEN) {
                feed.removeLoadingItem();
            }
        }
    }
}
