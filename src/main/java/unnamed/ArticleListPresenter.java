/*
 * Drives a paged article list for one feed key. update reads the view's pending load events and
 * chooses a full refresh, newer items or older items, then starts at most one request per
 * direction. Paging progress lives in pagingState; it is saved per feed key in shared preferences
 * after each successful page and read back before newer or older loads. fetchPage keeps its
 * in-flight request in olderRequest and the older-page load keeps its own in newerRequest.
 * Callbacks drop any reply whose request no longer matches, and a page that reports more results
 * calls update again.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

final class ArticleListPresenter implements Request<Article> {
    private final KeyValue contentLocale;
    final FeedKey category;
    private final ArticleRequestFactory articleStore;
    ItemListView<Article> view;
    /**
     * Null until the first update that loads anything. It is replaced by a fresh PagingPosition on
     * refresh, or by the saved one before a newer or older load.
     */
    PagingPosition pagingState;
    ArticleListRequest olderRequest;
    ArticleListRequest newerRequest;
    /**
     * Set when a refresh starts and cleared once a page adds items or reports no more. While it is
     * set, another refresh request keeps the current paging state.
     */
    boolean loading;
    /**
     * Seconds since the epoch, taken by fetchPage only when it runs its 60-second check, and
     * zeroed on refresh. When a fetchPage page reports no more items, this value becomes
     * newerStartedAt.
     */
    int requestTimestamp;

    ArticleListPresenter(DiscoverConfig config, FeedKey entriesId, ArticleRequestFactory requestFactory) {
        contentLocale = config.locale;
        category = entriesId;
        articleStore = requestFactory;
    }

    @Override
    public final void setView(ItemListView<Article> itemListView) {
        view = itemListView;
    }

    @Override
    public final void update(EnumSet<LoadFlag> enumSet) {
        if (view != null) {
            LoadDecision loadDecision = new LoadDecision();
            for (LoadEvent loadEvent : view.getLoadEvents()) {
                if (loadEvent.refresh.requested) {
                    loadDecision.needsRefresh = true;
                    loadDecision.needsOlder = false;
                    loadDecision.needsNewer = false;
                    break;
                } else if (loadEvent.newer.requested || loadEvent.older.requested) {
                    // With no items there is nothing to page from, so a newer or older request
                    // becomes a refresh.
                    if (view.getItems().isEmpty()) {
                        loadDecision.needsRefresh = true;
                        break;
                    } else if (loadEvent.newer.requested) {
                        loadDecision.needsNewer = true;
                    } else {
                        loadDecision.needsOlder = true;
                    }
                }
            }
            // A refresh asked for while a load runs with a negative newerPageIndex is served as an
            // older-page load instead.
            if (loadDecision.needsRefresh && loading && pagingState.newerPageIndex < 0) {
                loadDecision.needsRefresh = false;
                loadDecision.needsOlder = true;
            }
            Object obj = (!loadDecision.needsRefresh && !loadDecision.needsNewer
                    && !loadDecision.needsOlder) ? null : 1;
            if (obj != null) {
                if (loadDecision.needsRefresh) {
                    // While loading, a repeated refresh reuses the paging state; fetchPage then
                    // does nothing if its request is still running.
                    if (!loading) {
                        reset();
                        pagingState = new PagingPosition();
                        requestTimestamp = 0;
                        loading = true;
                    }
                    fetchPage();
                    return;
                }
                FeedKey feedKey = category;
                SharedPreferences sharedPreferences = AppServices.getSharedPreferences(
                        PrefsKey.DISCOVER_SETTINGS);
                // Missing keys read as 0, so a feed that has never been paged starts at page index
                // 0 and start 0 in both directions.
                PagingPosition position = new PagingPosition();
                position.olderPageIndex = sharedPreferences.getInt("recsyspos_" + feedKey.key
                        + "_towardsOlderPageIndex", 0);
                position.olderStartedAt = sharedPreferences.getInt("recsyspos_" + feedKey.key
                        + "_towardsOlderStartedAt", 0);
                position.newerPageIndex = sharedPreferences.getInt("recsyspos_" + feedKey.key
                        + "_towardsNewerPageIndex", 0);
                position.newerStartedAt = sharedPreferences.getInt("recsyspos_" + feedKey.key
                        + "_towardsNewerStartedAt", 0);
                pagingState = position;
                if (loadDecision.needsNewer) {
                    fetchPage();
                }
                // Only one older-page request runs at a time; needsOlder is ignored while one is
                // pending.
                if (loadDecision.needsOlder && newerRequest == null) {
                    newerRequest = articleStore.newListRequest(contentLocale, pagingState.olderPageIndex,
                            pagingState.olderStartedAt, category);
                    newerRequest.load(new ArticleListListener() {
                        @Override
                        public final void onLoadSucceeded(ArticleListRequest articleListRequest,
                                List<Article> list, int i, boolean z) {
                            // Replies to a request that reset has cleared are dropped.
                            if (articleListRequest == newerRequest) {
                                newerRequest = null;
                                // newerStartedAt is seeded from this page's start only while it is
                                // still 0.
                                pagingState.olderStartedAt = i;
                                if (pagingState.newerStartedAt == 0) {
                                    pagingState.newerStartedAt = i;
                                }
                                pagingState.olderPageIndex++;
                                List arrayList = new ArrayList();
                                List<Article> current = view.getItems();
                                for (Article article : list) {
                                    if (!current.contains(article)) {
                                        arrayList.add(article);
                                    }
                                }
                                view.appendItems(arrayList);
                                PagingPosition.save(pagingState, category);
                                // Loading ends when something new arrived or no more pages exist.
                                // A full page made only of duplicates leaves loading set and just
                                // triggers another update.
                                if (!arrayList.isEmpty() || !z) {
                                    loading = false;
                                    view.onLoadFinished(z, true);
                                }
                                if (z) {
                                    update(null);
                                }
                            }
                        }

                        @Override
                        public final void onLoadFailed(ArticleListRequest articleListRequest) {
                            if (articleListRequest == newerRequest) {
                                reset();
                                view.onLoadFailed();
                            }
                        }
                    });
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public final void reset() {
        loading = false;
        olderRequest = null;
        newerRequest = null;
    }

    /**
     * Only the locale is compared, so a config with an equal locale can reuse this presenter.
     */
    final boolean matchesConfig(DiscoverConfig config) {
        return config.locale.equals(contentLocale);
    }

    /**
     * Runs only if no fetch is in flight. The start is 0 when no newer start is known. Below index
     * -1 the stored start is reused with no time check. Otherwise the fetch is skipped when the
     * stored start is within 60 seconds: at now 1000 and start 950, 940 <= 950, so the view gets
     * onLoadFinished(false, false).
     */
    private void fetchPage() {
        int i;
        if (olderRequest == null) {
            if (pagingState.newerStartedAt != 0) {
                if (pagingState.newerPageIndex < -1) {
                    i = pagingState.newerStartedAt;
                } else {
                    requestTimestamp = (int) (System.currentTimeMillis() / 1000);
                    // Already refreshed within the last minute.
                    if (requestTimestamp - 60 <= pagingState.newerStartedAt) {
                        view.onLoadFinished(false, false);
                        return;
                    }
                    i = pagingState.newerStartedAt;
                }
            } else {
                i = 0;
            }
            olderRequest = articleStore.newListRequest(contentLocale, pagingState.newerPageIndex, i, category);
            olderRequest.load(new ArticleListListener() {
                @Override
                public final void onLoadSucceeded(ArticleListRequest articleListRequest,
                        List<Article> list, int i, boolean z) {
                    if (articleListRequest == olderRequest) {
                        olderRequest = null;
                        // The first page also sets up the older side: page index 1 and, if unset,
                        // the older start.
                        if (pagingState.olderPageIndex == 0) {
                            pagingState.olderPageIndex = 1;
                        }
                        if (pagingState.olderStartedAt == 0) {
                            pagingState.olderStartedAt = i;
                        }
                        pagingState.newerStartedAt = i;
                        // With more results the index steps down, so -1 becomes -2 and the next
                        // fetch skips the time check. Without more, it resets to -1 and stores
                        // requestTimestamp as the start, which turns the 60-second check back on.
                        if (z) {
                            pagingState.newerPageIndex--;
                        } else {
                            pagingState.newerPageIndex = -1;
                            pagingState.newerStartedAt = requestTimestamp;
                        }
                        List arrayList = new ArrayList();
                        List<Article> current = view.getItems();
                        for (Article article : list) {
                            if (!current.contains(article)) {
                                arrayList.add(article);
                            }
                        }
                        // An empty list is filled by appending; otherwise the new articles go to
                        // the front.
                        if (view.getItems().isEmpty()) {
                            view.appendItems(arrayList);
                        } else {
                            view.prependItems(arrayList);
                        }
                        PagingPosition.save(pagingState, category);
                        if (!arrayList.isEmpty() || !z) {
                            loading = false;
                            view.onLoadFinished(z, true);
                        }
                        if (z) {
                            update(null);
                        }
                    }
                }

                @Override
                public final void onLoadFailed(ArticleListRequest articleListRequest) {
                    if (articleListRequest == olderRequest) {
                        // A failure clears both requests and the loading flag before the view is
                        // told.
                        reset();
                        view.onLoadFailed();
                    }
                }
            });
        }
    }
}
