/*
 * Pull-to-refresh header for one feed channel, built on SwipeRefreshHelper. A header for the
 * topnews channel registers for offset changes and shifts itself by the offset plus card spacing.
 * Every other channel keeps a fixed position and the all-news label. On construction it sets its
 * enabled state, registers an EventHandlers subscriber on the main bus channel, and applies the
 * private-tab flag.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import com.opera.android.custom_views.swipe_to_refresh.RefreshView;

public final class PullToRefreshHeader extends SwipeRefreshHelper
        implements OffsetListener {
    private final boolean isTopNews;
    /**
     * Card spacing in whole pixels, added to every offset reported to onOffsetChanged.
     */
    private final int offset;

    public PullToRefreshHeader(final String channelId,
            final RefreshView parent, final View child,
            final boolean privateTab,
            final OffsetListenerRegistry registry) {
        super(parent, child);
        // Only the exact id topnews selects the top news label and offset tracking; a null id
        // gives false.
        this.isTopNews = "topnews".equals(channelId);
        offset = refreshView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.card_spacing);
        if (isTopNews) {
            registry.addOffsetListener(this);
        }
        updateEnabled();
        EventBus.registerForChannel(new EventHandlers(this), BusChannel.Main);
        setPrivateMode(privateTab);
    }

    @Override
    protected final String getLabel(final Resources resources) {
        return resources
                .getString(isTopNews ? R.string.feed_topnews_ptr_label
                        : R.string.refresh_header_all_news_list_message);
    }

    @Override
    public final void onOffsetChanged(final float offset) {
        // The float is truncated before the spacing is added, so offset 10.7 with spacing 16 gives
        // 26.
        setOffset((int) offset + this.offset);
    }

    /**
     * The header is enabled only when a news feed is on.
     * Disabling it during a refresh ends that refresh.
     */
    final void updateEnabled() {
        final boolean enabled =
                AppEnvironment.getFeatureManager().getSource() != NewsSource.None;
        // Only a real change acts, so repeated events that leave the news source unchanged do
        // nothing.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (!enabled && refreshing) {
                finishRefresh(false);
            }
        }
    }
}
