/*
 * On refresh(), rebuilds the fragment's sourceItems and shows either the source list or the empty
 * view. Feed sources come first, one FeedSourceItem each, marked selected if the selected-source
 * list contains it. Publisher and network sources in top-news-only mode are then inserted right
 * after the first entry. The list is shown only when there are more than one source and the
 * provider's feed id equals the fragment's active feed id.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.opera.android.settings.NewsSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public final class NewsSourcesUpdater implements SourceChangeListener {
    final NewsSettingsFragment fragment;

    private NewsSourcesUpdater(NewsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public NewsSourcesUpdater(NewsSettingsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void refresh() {

        // The list is cleared up front, so the fallback branch leaves it empty.
        fragment.sourceItems.clear();

        List<CategoryContentItem> sources = NewsSettingsFragment.getSourceProvider(fragment).getSources();
        if (sources.size() > 1 && fragment.activeFeed.id
                .equals(NewsSettingsFragment.getSourceProvider(fragment).getFeedId())) {
            List<CategoryContentItem> selectedSources = NewsSettingsFragment.getSelectedSourceProvider(fragment).getSelectedSources();

            for (CategoryContentItem source : sources) {
                fragment.sourceItems.add(new FeedSourceItem(source, selectedSources.contains(source)));
            }
            List<TopNewsItem> topNews = new ArrayList<>();
            for (BaseItem feedItem : AppContext.getNewsSourceManager().getSources(false)) {
                if (feedItem instanceof PublisherNewsSource) {
                    PublisherNewsSource source = (PublisherNewsSource) feedItem;
                    // Only sources in ONLY_TOP_NEWS mode with a non-empty title are added.
                    if (source.mode == NewsMode.ONLY_TOP_NEWS
                            && !TextUtils.isEmpty(source.title)) {
                        topNews.add(new TopNewsItem(source));
                    }
                } else
                if (feedItem instanceof NetworkNewsSource) {
                    NetworkNewsSource newsNetworkSource = (NetworkNewsSource) feedItem;
                    if (newsNetworkSource.mode == NewsMode.ONLY_TOP_NEWS
                            && !TextUtils.isEmpty(newsNetworkSource.title)) {
                        topNews.add(new TopNewsItem(newsNetworkSource));
                    }
                }
            }

            // Index 1 keeps the first feed source at index 0, the row the adapter binds disabled;
            // feeds [A,B,C] with top news [T] give [A,T,B,C].
            fragment.sourceItems.addAll(1, topNews);
            // The adapter and views are null-checked, so refresh can run before they exist.
            if (NewsSettingsFragment.getAdapter(fragment) != null) {
                NewsSettingsFragment.getAdapter(fragment).observers.notifyChanged();
            }
            if (NewsSettingsFragment.getSourceList(fragment) != null) {
                NewsSettingsFragment.getSourceList(fragment).setVisibility(View.VISIBLE);
                NewsSettingsFragment.getEmptyView(fragment).setVisibility(View.GONE);
            }
        } else {
            if (NewsSettingsFragment.getSourceList(fragment) != null) {
                NewsSettingsFragment.getSourceList(fragment).setVisibility(View.GONE);
                NewsSettingsFragment.getEmptyView(fragment).setVisibility(View.VISIBLE);
            }
        }
    }
}
