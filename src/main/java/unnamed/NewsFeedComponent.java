/*
 * Wires the news feed together: the constructor builds one NewsFeedClient, a session source,
 * loaders, the NewsFeedLogger, a publisher store and a comment manager, and registers listeners on
 * the account and config loaders and on the EventBus. Streams are created per RequestCallback and
 * share one cached StreamCache per source, used by loading, removal and article lookup. Reader
 * actions update article state and queue events on the logger, while category methods read the
 * current CityCache and hand a new list and selection to the category loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class NewsFeedComponent extends VideoCapability {
    final Loader<FeedSettings> accountSource;
    public final NewsFeedLogger feedController;
    public final NewsFeedPrefs settings;
    private static final String TAG = NewsFeedComponent.class.getSimpleName();
    /**
     * Both listeners hold this component, are registered on their loaders later in the constructor
     * and re-add themselves on reset.
     */
    private final ValueListener<FeedSettings> pageListener = new SettingsListener(this);
    private final ValueListener<NewsFeedConfig> articleListener = new AccountStateListener(this);
    private final HttpCache prefs = new SqliteHttpCache("newsfeed");
    public final ImageUrlBuilder urlBuilder;
    public final FeedbackTracker feedbackTracker = new FeedbackTracker();
    public final ContentSourceFactory feedStore;
    private final ImageUrlBuilder urlResolver;
    /**
     * Field initializers run after super(appContext, scheduler) returns, so baseContext here is
     * whatever the superclass constructor set.
     */
    private final NewsFeedClient cache = new NewsFeedClient(this.baseContext);
    private final SessionSource repository;
    public final NewsFeedConfigLoader articleLoader;
    private final NewsFeedLoader categoryManager;
    /**
     * One StreamCache per request source, created lazily by getFeedHolder; lookups depend on
     * RequestCallback's own equals and hashCode.
     */
    private final Map<RequestCallback, StreamCache> feedHolders;
    /**
     * Backed by a WeakHashMap, so articles drop out once nothing else holds them;
     * FeedItemsListenerWrapper fills it and findArticle searches it first.
     */
    final Set<FeedArticle> articleSet;
    final NewsFeedManager pendingFeed;
    public final ResponseHolder pageState;
    public final NewsfeedCityUpdater statsTracker;
    public final NewsFeedProvider stateLoader;
    public final PublisherStore streamManager;
    /** The comment backend (lists, replies, likes, deletes) on this feed's host. */
    public final CommentManager commentManager;

    public NewsFeedComponent(final Context appContext, final Scheduler scheduler, final Loader<FeedSettings> accountSource) {
        super(appContext, scheduler);
        this.settings = new NewsFeedPrefs(appContext);
        this.accountSource = accountSource;
        this.feedStore = new ContentSourceFactory(settings, this.scheduler, cache, accountSource);
        this.repository = new SessionSource(settings, this.scheduler, cache, feedStore);
        this.feedController = new NewsFeedLogger(this.repository, cache);
        this.cache.listener = this.feedController;
        this.categoryManager = new NewsFeedLoader(this.settings, this.scheduler, this.cache, this.repository, this.prefs);
        this.stateLoader = new NewsFeedProvider(this.scheduler, this.categoryManager);
        this.articleLoader = new NewsFeedConfigLoader(this.settings, this.scheduler, this.cache, this.repository, this.prefs);
        this.urlResolver = new ImageUrlBuilder();
        this.urlBuilder = new ImageTranscoderUrlBuilder();
        this.feedHolders = new HashMap<>();
        this.articleSet = Collections.newSetFromMap(new WeakHashMap<>());
        this.pendingFeed = new NewsFeedManager(this.repository, this.cache, createAltSource());
        // The cast holds because prefs is created as a SqliteHttpCache in its initializer.
        this.pendingFeed.newsfeedTracker = (SqliteHttpCache) this.prefs;
        this.pageState = new ResponseHolder();
        this.statsTracker = new NewsfeedCityUpdater(this.settings, this.scheduler, this.repository, this.cache);
        this.accountSource.addListener(this.pageListener);
        this.articleLoader.addListener(this.articleListener);
        this.streamManager = new PublisherStore(this.settings, this.repository, this.cache);
        this.commentManager = new CommentManager(new AccountEventSource(), this.repository, this.articleLoader, this.cache);
        // The listener registered on EventBus holds this component, so the bus keeps the
        // component reachable.
        EventBus.register(new NewsFeedEventListener(this));
    }

    /**
     * Returns the cached StreamCache for source, or creates one, adds the logger as its listener
     * and posts a DeferredItemsTask to it; later calls reuse it, so this setup runs once per
     * source.
     */
    private StreamCache getFeedHolder(final RequestCallback source) {
        StreamCache holder = this.feedHolders.get(source);

        if (holder == null) {
            holder = new StreamCache(this.context, source);
            this.feedHolders.put(source, holder);

            NewsFeedLogger cb = this.feedController;
            holder.listeners.add(cb);
            holder.post(new DeferredItemsTask(cb, holder));
        }
        return holder;
    }

    /**
     * Marks the article IGNORE and, if chain, removes it from view: from the matching cluster in
     * that cluster's source feed, or as a standalone feed item when cluster is null. An article
     * already IGNORE is left untouched, so repeat calls do nothing.
     */
    private void removeArticleFromCluster(final FeedCluster cluster,
                                          final FeedArticle article,
                                          final boolean chain) {
        if (article.emotion != ReactionType.IGNORE) {
            article.setEmotion(ReactionType.IGNORE);

            if (chain) {
                if (cluster != null) {
                    final StreamCache holder = this.getFeedHolder(cluster.source);

                    // Feed not loaded yet: the IGNORE mark stays but no list is changed.
                    if (!holder.itemsCache.isLoaded())
                        return;

                    for (final CityItem item : holder.getBackingList()) {
                        if (item instanceof FeedCluster && item.equals(cluster)) {
                            final FeedCluster holderCluster = (FeedCluster) item;

                            // remove returns false when the article is absent, leaving the cluster
                            // as is.
                            if (holderCluster.articles.remove(article)) {
                                // Drop the whole cluster once its last article is gone.
                                if (holderCluster.articles.isEmpty()) {
                                    holder.removeItems(Collections.singletonList(cluster));
                                }
                            }
                            break;
                        }
                    }
                } else {
                    this.removeFromFeed(article);
                }
            }
        }
    }

    /**
     * Opens a video detail screen for the badge by posting a fragment transition on the EventBus,
     * with holder given to the fragment as its cleanup.
     */
    public static void postEvent(final Badge article, final Releasable holder) {
        final VideoDetailFragment fragment = VideoDetailFragment.newInstance(article);
        fragment.cleanup = holder;
        final FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(fragment);
        builder.transitStyle = 4099;
        builder.transition = TransitionMode.DEFAULT;
        EventBus.post(builder.build());
    }

    /**
     * True only for a non-empty id equal to the last located city and absent from the prompted
     * cities, where a null list counts as empty; e.g. "a" with last city "a" gives true unless the
     * prompted list contains "a".
     */
    static boolean isCurrentAccount(final String accountId) {
        final String current = NewsFeedPrefs.getLastLocatedCity();
        final List<String> lookup = NewsFeedPrefs.getPromptedCities();
        return !TextUtils.isEmpty(accountId) && TextUtils.equals(accountId, current) && (lookup == null || !lookup.contains(accountId));
    }

    /** The news user (host, id) the backend gave this install; null until one is stored. */
    public static NewsUser getFeedSettings() {
        return NewsFeedPrefs.getUser();
    }

    public static boolean isFeedEnabled() {
        return AppSettingsHolder.getFeatureManager().getSource() == NewsSource.NewsFeed;
    }

    /**
     * Only posts a transition to a new FeedFragment; nothing is reloaded here.
     */
    public static void requestRefresh() {
        final FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(new FeedFragment());
        builder.transitStyle = 4099;
        builder.transition = TransitionMode.DEFAULT;
        EventBus.post(builder.build());
    }

    /**
     * Only RequestCallback keys get a loader, any other key returns null; each loader is given the
     * per-source StreamCache from getFeedHolder.
     */
    @Override
    public final StreamLoader<? extends ContentItem> createStream(final StreamKey key) {
        StreamLoader loader = null;

        if (key instanceof RequestCallback) {
            final RequestCallback source = (RequestCallback) key;
            final ArticleLoaderTask task = new ArticleLoaderTask<>(this.repository, new NewsfeedItemFactory(this.cache, source));
            loader = new StreamLoader<>(task, this.scheduler, this.getFeedHolder(source));
        }
        return loader;
    }

    @Override
    public final String getFeedName() {
        return "NewsFeed";
    }

    /**
     * Uses the private ImageUrlBuilder, not the public transcoder urlBuilder.
     */
    public final String resolveUrl(final Uri article, final int width, final int height) {
        return this.urlResolver.buildTranscodeUrl(article, width, height);
    }

    /**
     * Both values are integer-divided by 1000, e.g. 1500 becomes 1. When the logger has scheduled
     * sends pending, its queued handler message is dropped and events are flushed at once; the
     * event batch is scheduled either way.
     */
    @Override
    public final void updateTimeWindow(final long startTime, final long duration) {
        final NewsFeedLogger logger = this.feedController;
        logger.queueEvent(new AppStayEvent(startTime / 1000L, duration / 1000L));

        if (logger.pendingScheduleCount > 0) {
            logger.handler.removeMessages(3);
            logger.flushEvents();
        }
        logger.eventBatch.schedule(true);
    }

    /**
     * Flags any existing report entry (sticky for an article by card id, global for a cluster by
     * sourceId); then, only the first time an article's card id is seen, posts a GalleryCloseEvent
     * with its label and queues an ImpressionEvent, on the info queue for badges. Clusters get no
     * impression event.
     */
    public final void markItemSeen(final CityItem item) {
        final NewsFeedLogger queue = this.feedController;
        final CardReportBuilder reports = queue.itemCache;

        if (item instanceof FeedArticle) {
            final CardEntry report = reports.cardEntries.get(((FeedArticle) item).cardEntry.id);

            if (report != null) {
                report.sticky = true;
            }
        } else if (item instanceof FeedCluster) {
            final GroupCardEntry report = reports.groupEntries.get(((FeedCluster) item).sourceId);

            if (report != null) {
                report.global = true;
            }
        }

        if (item instanceof FeedArticle && queue.seenIds.add(((FeedArticle) item).cardEntry.id)) {
            EventBus.post(new GalleryCloseEvent(item.label));

            if (item instanceof Badge) {
                queue.queueInfoEvent(new ImpressionEvent((FeedArticle) item));
            } else {
                queue.queueEvent(new ImpressionEvent((FeedArticle) item));
            }
        }
    }

    /**
     * Hides the article from its cluster, or from its feed when cluster is null, then records it
     * as not interested with isPremium false.
     */
    public final void replaceArticleInCluster(final FeedCluster cluster, final FeedArticle article, final List<FeedbackTag> tags) {
        this.removeArticleFromCluster(cluster, article, true);
        this.feedController.recordNotInterested(article, tags, false);
    }

    /**
     * The publisher screen is posted first; the expiry is stored only when the loaded publisher
     * list contains this publisher, while every data listener is called either way.
     */
    public final void openPublisher(final PublisherInfo publisher) {
        final FragmentTransitionBuilder builder = FragmentTransitionOptions.builder(PublisherDetailFragment.newInstance(publisher));
        builder.transitStyle = 4099;
        builder.transition = TransitionMode.DEFAULT;
        EventBus.post(builder.build());
        final PublisherStore manager = this.streamManager;
        final String publisherId = publisher.id;

        if (manager.publishers != null && manager.publishers.contains(publisher)) {
            manager.setExpiry(publisherId, publisher.lastUpdated);
        }

        for (final PublisherInfoCallback listener : manager.dataListeners) {
            listener.onResult(publisher);
        }
    }

    public final void setPublisherFollowed(final PublisherInfo publisher, final boolean follow, final ResultCallback<Boolean> callback) {
        final PublisherStore manager = this.streamManager;

        // Publishers are not loaded yet, so the change waits for the next refresh.
        if (manager.publishers == null) {
            manager.fetchPublishers(new UpdatePublisherCallback(manager, publisher, callback, follow), false);
        } else {
            manager.updatePublisher(publisher, callback, follow);
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public final void setArticleCallback(final ArticleReadyListener callback) {
        this.pendingFeed.articleReadyListener = callback;
    }

    /** Loads the article's related articles once the news host is known (FeedArticle.setChildren). */
    public final void loadRelatedArticles(final FeedArticle article) {
        this.repository.submit(new LoaderOperation(this.repository) {
            @Override
            protected void onLoaded(Object hostConfig) {
                // The loaded value is cast to HostConfig; anything else throws ClassCastException.
                new RelatedArticlesRequest(cache.httpClient, (HostConfig) hostConfig, article).start();
            }
        });
    }

    /**
     * Gallery articles record a click; badges, the first time their card id is clicked, bump the
     * click counter and store it under FEEDBACK_TRACKER_ARTICLES_CLICKED, post a GalleryOpenEvent
     * and queue a ClickEvent on the info queue.
     */
    public final void onArticleOpened(final FeedArticle article) {
        if (article instanceof FeedGalleryArticle) {
            this.feedController.recordClick(article);
        }

        if (article instanceof Badge) {
            final NewsFeedLogger queue = this.feedController;
            final Badge badge = (Badge) article;

            if (queue.clickedIds.add(badge.cardEntry.id)) {
                queue.articlesClickedCount = queue.articlesClickedCount + 1;
                queue.prefs.edit().putInt("FEEDBACK_TRACKER_ARTICLES_CLICKED", queue.articlesClickedCount).apply();
                EventBus.post(new GalleryOpenEvent(badge.label));
                queue.queueInfoEvent(new ClickEvent(badge));
            }
        }
    }

    /**
     * Only a change of reaction is logged: the LikeEvent carries the state's key and WEB_PAGE's
     * feedKey when isPremium, otherwise NATIVE's, and goes to the info queue for badges.
     */
    public final void updateArticleState(final FeedArticle article, final ReactionType state, final boolean isPremium) {
        if (article.emotion != state) {
            article.setEmotion(state);
            final NewsFeedLogger logger = this.feedController;
            final String likeType = state.key;
            final String viewType = (isPremium ? FeedPage.WEB_PAGE : FeedPage.NATIVE).feedKey;

            if (article instanceof Badge) {
                logger.queueInfoEvent(new LikeEvent(article, likeType, viewType));
            } else {
                logger.queueEvent(new LikeEvent(article, likeType, viewType));
            }
        }
    }

    /**
     * Marks the article IGNORE, removing it from its feed only when isNative, then records not
     * interested with isPremium.
     */
    public final void addArticle(final FeedArticle article, final List<FeedbackTag> tags, final boolean isPremium, final boolean isNative) {
        this.removeArticleFromCluster(null, article, isNative);
        this.feedController.recordNotInterested(article, tags, isPremium);
    }

    public final void refreshSection(final PublishersCallback update) {
        this.streamManager.fetchPublishers(update, false);
    }

    public final void addListener(final ArticleListener listener) {
        this.streamManager.changeListeners.add(listener);
    }

    public final void checkPublisherFollowed(final String publisherId, final ResultCallback<Boolean> callback) {
        final PublisherStore manager = this.streamManager;

        // Publishers are not loaded yet, so the answer waits for the next refresh.
        if (manager.publishers == null) {
            manager.fetchPublishers(new ContainsIdCallback(manager, callback, publisherId), false);
        } else {
            // Answered directly on the caller's thread when publishers are already loaded.
            callback.onResult(manager.containsPublisher(publisherId));
        }
    }

    /**
     * Drops categories from the selection and adds supply to both the list and the selection, then
     * saves the list and reloads the category loader. Nothing happens when both lists are empty or
     * no category state is loaded. Dropped categories stay in the list; only their selection goes,
     * and a category in both lists ends up selected.
     */
    public final void updateCategories(final List<FeedCategory> categories, final List<FeedCategory> supply) {
        if (!(categories.isEmpty() && supply.isEmpty())) {
            final CityCache cache = getCategoryState().value;

            if (cache != null) {
                // Copies, so the cached state is not changed in place.
                final List<FeedCategory> list = new ArrayList<FeedCategory>(cache.categories);
                final Set<FeedCategory> selected = new HashSet<FeedCategory>(cache.selectedCategories);
                selected.removeAll(categories);

                if (!supply.isEmpty()) {
                    int index;

                    // New categories go right after the last city category, or at the end.
                    for (index = list.size() - 1; index >= 0; --index) {
                        final FeedCategory cluster = list.get(index);

                        if (cluster.categoryId.startsWith("city_")) {
                            break;
                        }
                    }

                    // E.g. list [a, city_x, b] leaves index 1 and supply [c] gives [a, city_x, c,
                    // b]; with no city category, [a, b] sets index 1 and c lands at the end.
                    if (index == -1) {
                        index = list.size() - 1;
                    }

                    for (final FeedCategory category : supply) {
                        // Supply already in the list keeps its place and does not advance index.
                        if (!list.contains(category)) {
                            ++index;
                            list.add(index, category);
                        }

                        if (!selected.contains(category)) {
                            selected.add(category);
                        }
                    }
                }
                settings.saveCategories(list);
                this.applyCategories(list, selected);
            }
        }
    }

    public final void applyCategories(final List<FeedCategory> categories, final Set<FeedCategory> selected) {
        this.categoryManager.reloadCategories(categories, selected);
    }

    /**
     * True when a selected category has exactly this id; false when no state is loaded.
     */
    @Override
    public final boolean hasCategory(final String categoryId) {
        boolean result = false;
        final CityCache state = getCategoryState().value;

        if (state != null) {
            Iterator<FeedCategory> iterator = state.selectedCategories.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    final FeedCategory item = iterator.next();

                    if (!item.categoryId.equals(categoryId)) {
                        continue;
                    }
                    result = true;
                }
                break;
            }
        }
        return result;
    }

    /**
     * Like replaceArticleInCluster, but records the article as inappropriate.
     */
    public final void appendArticleToCluster(final FeedCluster cluster, final FeedArticle article, final List<FeedbackTag> tags) {
        this.removeArticleFromCluster(cluster, article, true);
        this.feedController.recordInappropriate(article, tags, false);
    }

    /**
     * Uses the article's own source, creating that source's StreamCache if none exists yet.
     */
    public final void removeFromFeed(final FeedArticle article) {
        this.getFeedHolder(article.source).removeItems(Collections.singletonList(article));
    }

    /**
     * Like addArticle, but records the article as inappropriate.
     */
    public final void appendArticle(final FeedArticle article, final List<FeedbackTag> tags, final boolean isPremium, final boolean isNative) {
        this.removeArticleFromCluster(null, article, isNative);
        this.feedController.recordInappropriate(article, tags, isPremium);
    }

    public final void removeListener(final ArticleListener listener) {
        this.streamManager.changeListeners.remove(listener);
    }

    /**
     * Adds the category with this id to the selection and reloads, unless it is already selected;
     * an id missing from the list, or no state, does nothing.
     */
    @Override
    public final void selectCategory(final String categoryId) {
        final CityCache state = getCategoryState().value;

        if (state != null) {
            FeedCategory item = null;
            Iterator<FeedCategory> iterator = state.categories.iterator();

            while (true) {
                FeedCategory candidateItem;

                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    candidateItem = iterator.next();
                } while (!candidateItem.categoryId.equals(categoryId));
                // The loop returns once the iterator runs out, so item is non-null here.
                item = candidateItem;
                break;
            }

            if (!state.selectedCategories.contains(item)) {
                final Set<FeedCategory> selected = new HashSet<FeedCategory>(state.selectedCategories);
                selected.add(item);
                this.categoryManager.reloadCategories(state.categories, selected);
            }
        }
    }

    /**
     * Runs a CityLookup for accountId against the updater's current store right away, on the
     * caller's thread.
     */
    public final void loadCategoryInfo(final String accountId, final ResultCallback<City> callback) {
        final NewsfeedCityUpdater updater = this.statsTracker;
        new NewsfeedCityUpdater.CityLookup(updater, callback, accountId).onResult(updater.getStore());
    }

    @Override
    public final boolean hasVideoCategory() {
        return this.isCategoryVisible("video");
    }

    /**
     * The pending ids are emptied after the loop, not during it, since removing inside a for-each
     * over a standard collection throws ConcurrentModificationException.
     */
    @Override
    public final void onPause() {
        super.onPause();
        final NewsFeedLogger queue = this.feedController;
        queue.eventBatch.beginRequest();
        queue.infoBatch.beginRequest();
        for (final String id : queue.pendingImpressionIds)
            queue.clearArticleState(id, false);
        queue.pendingImpressionIds.clear();
    }

    /**
     * Unlike hasCategory, searches every listed category, not only selected ones.
     */
    @Override
    public final boolean isCategoryVisible(final String categoryId) {
        boolean result = false;
        final CityCache state = getCategoryState().value;

        if (state != null) {
            Iterator<FeedCategory> iterator = state.categories.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    final FeedCategory item = iterator.next();

                    if (!item.categoryId.equals(categoryId)) {
                        continue;
                    }
                    result = true;
                }
                break;
            }
        }
        return result;
    }

    @Override
    public final void onResume() {
        // The endRequest calls pair with the beginRequest calls in onPause.
        super.onResume();
        final NewsFeedLogger queue = this.feedController;
        queue.eventBatch.endRequest();
        queue.infoBatch.endRequest();
    }

    /**
     * True while account is the last located city and that city was never chosen;
     * NewsFeedEventListener sets the flag. A null account throws NullPointerException.
     */
    @Override
    public final boolean isAccountPending(final String account) {
        return account.equals(NewsFeedPrefs.getLastLocatedCity()) && !NewsFeedPrefs.everSelectedLastLocatedCategory();
    }

    /**
     * A new RequestCallback on each call, so feedHolders finds an existing holder for it only if
     * RequestCallback equality compares by value.
     */
    public final RequestCallback getDefaultSource() {
        return new RequestCallback(this, "newsfeed", null);
    }

    /**
     * Checks the weak set of loaded articles first, then each holder's getArticle, returning the
     * first match by card id, or null.
     */
    public final FeedArticle findArticle(final String id) {
        for (final FeedArticle source : this.articleSet) {
            if (source.cardEntry.id.equals(id)) {
                return source;
            }
        }

        for (StreamCache holder : this.feedHolders.values()) {
            final FeedArticle article = holder.getArticle(id);

            if (article != null) {
                return article;
            }
        }
        return null;
    }

    public final RequestCallback createAltSource() {
        return new AltSource(this);
    }

    /**
     * A new FeedState over stateLoader on every call; callers here null-check its value before
     * use.
     */
    public final FeedState<CityCache> getCategoryState() {
        return new FeedState<>(this.stateLoader);
    }

    /**
     * Returns the pending article and clears it, so a second call returns null until pendingFeed
     * sets a new one.
     */
    public final FeedArticle takePendingArticle() {
        final FeedArticle article = this.pendingFeed.currentArticle;
        this.pendingFeed.currentArticle = null;
        return article;
    }

    public final void loadCurrentCity() {
        final String accountId = NewsFeedPrefs.getLastLocatedCity();

        // The lookup's result goes to CityInfoCallback, which loads the city image and then posts
        // the city.
        if (accountId != null && isCurrentAccount(accountId)) {
            loadCategoryInfo(accountId, new CityInfoCallback(this, accountId));
        }
    }
}
