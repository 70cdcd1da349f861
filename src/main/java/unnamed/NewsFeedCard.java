/*
 * Builds the news card for the newsfeed backend: a header with the first article's title and a
 * lazily sized thumbnail, an optional radio view showing the search engine icon and login info, a
 * row of favorite thumbnails and a footer. initViews wires everything and starts loading articles;
 * the thumbnail URL is built only after the image view reports its size. The radio view, when
 * inflated, keeps itself current through listeners on SearchEngineManager and TrendingSuggestions.
 * onDestroy removes those listeners and nulls the view fields, which the asynchronous callbacks
 * check before acting.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

import java.util.Collections;
import java.util.List;

public class NewsFeedCard extends NewsCard {

    private static final String TAG = NewsFeedCard.class.getSimpleName();

    // Item to hold news data
    protected NewsfeedArticle item;

    // Card header details
    View headerView;
    SizeNotifyingImageView thumbnailView;
    /**
     * Set once the thumbnail's size is known; null before then and after onDestroy.
     */
    String thumbnailUrl;

    TextView titleView;

    /**
     * Inflated from a ViewStub only when the lock flag checked in initViews is set; while null,
     * updateLoginInfo skips its view work.
     */
    private View radioView;

    /**
     * Null unless the radio view was inflated; updateRadioIcon does nothing while it is null.
     */
    private ImageView radioIcon;

    /**
     * Registered with SearchEngineManager at most once by updateRadioIcon and removed in
     * onDestroy.
     */
    private EngineListener engineListener;

    /**
     * Registered with TrendingSuggestions at most once by updateLoginInfo and removed in
     * onDestroy.
     */
    private PaginatorCallback suggestionsListener;

    private final int sideMargin;

    /**
     * Full width of one favorite item: the thumbnail plus one side margin on each side.
     */
    private final int itemWidth;

    public NewsFeedCard(Activity activity, TopicSettings topicSettings, NewsCardCallback cardCallback) {
        super(activity, topicSettings, cardCallback);

        int thumbSize = AppServices.getResources().getDimensionPixelSize(
                2131558707);
        sideMargin = AppServices.getResources().getDimensionPixelSize(
                2131558706);
        // For example, a 96 px thumbnail with 8 px margins gives 96 + 2 × 8 = 112 px.
        itemWidth = thumbSize + 2 * sideMargin;
    }

    @Override
    public void initViews() {
        super.initViews();

        headerView = activity.findViewById(
                2131886480);
        // Header clicks are handled by the card itself; the tag set on load carries the current
        // article.
        headerView.setOnClickListener(this);

        thumbnailView = (SizeNotifyingImageView) activity.findViewById(
                2131886875);

        titleView = (TextView) activity.findViewById(
                2131886838);

        // Only the first entry is shown, and only if it is a NewsfeedArticle. Anything else goes through
        // onDataCleared and hides the header.
        newsManager.loadArticles(new ListCallback() {
            @Override
            public void onDataLoaded(List<Article> list) {
                if (!list.isEmpty()
                        && list.get(0) instanceof NewsfeedArticle) {
                    item = (NewsfeedArticle) list.get(0);

                    if (headerView != null) {
                        headerView.setTag(item);
                        headerView.setVisibility(View.VISIBLE);
                    }

                    if (titleView != null) {
                        titleView.setText(item.title);
                    }

                    if (thumbnailView != null) {
                        // The image is not requested yet: the listener waits for the view's first
                        // size report so the URL can ask for an image of exactly that size.
                        thumbnailView.sizeListener = new SizeChangeListener() {
                            @Override
                            public void onSizeChanged(int width, int height) {
                                // The card may be destroyed before the view is measured; onDestroy
                                // nulls these fields, so a late callback stops here.
                                if (thumbnailView == null
                                        || item == null) {
                                    return;
                                }

                                // Removing the listener first means the URL is built and the image
                                // loaded once, even if the size changes again.
                                thumbnailView.sizeListener = null;

                                // Here the card's own manager is cast, so newsManager must be a
                                // NewsFeedManager or this throws ClassCastException.
                                final NewsFeedManager newsFeedService = (NewsFeedManager) newsManager;
                                thumbnailUrl = newsFeedService.buildImageUrl(
                                        item.imageId, width, height);

                                if (thumbnailView != null) {
                                    // The image listener removes itself when the image is either
                                    // shown or hidden, so it serves a single load.
                                    thumbnailView.imageListener = new ShowHideListener() {
                                        @Override
                                        public void onShown() {
                                            clearListener();
                                        }

                                        @Override
                                        public void onHidden() {
                                            clearListener();
                                        }

                                        private void clearListener() {
                                            if (thumbnailView != null) {
                                                thumbnailView.imageListener = null;
                                            }
                                        }
                                    };

                                    thumbnailView.loadImage(thumbnailUrl,
                                            thumbnailView.getMeasuredWidth(), thumbnailView.getMeasuredHeight(),
                                            4608);
                                }
                            }
                        };
                    }


                    // Reports the article as shown through the shared NewsFeedManager, as a
                    // one-item list, and only when a listener is set.
                    final NewsFeedManager newsFeedService = AppServices.getNewsServices().getNewsFeedManager();
                    List items
                            = Collections.singletonList(item);
                    if (newsFeedService.itemsShownListener != null) {
                        newsFeedService.itemsShownListener.onItemsShown(items);
                    }
                } else {
                    // A first entry that is not a NewsfeedArticle is treated like no data and
                    // hides the header.
                    onDataCleared();
                }
            }

            @Override
            public void onDataCleared() {
                if (headerView != null) {
                    headerView.setVisibility(View.GONE);
                }
            }
        }, true);

        // Init radio view.
        SettingsFlags requirements = (SettingsFlags) DiscoverCategoriesSetting.awaitLatch().getFlags();
        // The radio view appears only when the settings carry this lock flag; without it radioView
        // and radioIcon stay null.
        if (requirements.hasLockFlag(
                2097152)) {
            // Inflating only while radioView is null keeps a second call from inflating the stub
            // again.
            if (radioView == null) {
                ViewStub stub = (ViewStub) activity.findViewById(
                        2131886879);
                radioView = stub.inflate();
                // The radio view and its options button both route clicks to the card.
                radioView.setOnClickListener(this);

                View optionsButton = radioView.findViewById(
                        2131886748);
                optionsButton.setOnClickListener(this);

                radioIcon = (ImageView) radioView.findViewById(
                        2131886745);

                // To update the radio icon with currently available data
                // before we register to receive callbacks.
                updateRadioIcon();

                // To update the login info after view inflation.
                updateLoginInfo();
            }
        }

        addFooter();
    }

    @Override
    protected void addFooter() {
        // Runs the base footer setup before hooking this card's extra click target.
        super.addFooter();

        activity.findViewById(
                2131886880).setOnClickListener(this);
    }

    @Override
    protected void addFavoriteViews(List<FavoriteItem> list) {
        if (favoritesContainer != null) {
            for (final FavoriteItem favorite : list) {
                // Each favorite becomes a NewsFeedItemView built on the application context rather
                // than the activity.
                ThumbnailView view = new NewsFeedItemView(activity.getApplicationContext());
                view.setItem(favorite);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a favorite tags the intent with the LOCK_SCREEN origin and
                        // dismisses the card after starting it.
                        Intent intent = new FavoriteBarBookmarkItem(
                                favorite.getId(), favorite.getUrl(), IntentOrigin.LOCK_SCREEN).createIntent(AppServices.getAppContext());
                        activity.startActivity(intent);
                        dismiss();
                    }
                });
                // Added before the layout changes below: addView gives the new child default
                // layout params, and before that getLayoutParams on the fresh view would be null.
                favoritesContainer.addView(view);

                // Padding is set after the style, so these top and bottom values win over any
                // padding the style applies; left and right are zero.
                IoUtils.applyStyle(view, 2131689655);

                view.setPadding(
                        0,
                        AppServices.getResources().getDimensionPixelSize(2131558589),
                        0,
                        AppServices.getResources().getDimensionPixelSize(2131558587));

                // setting margins and explicit width for each of the item.
                ViewGroup.MarginLayoutParams layoutParams
                        = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The cast needs the container to hand out MarginLayoutParams by default. Each
                // item then takes itemWidth plus both margins, for example 112 + 8 + 8 = 128 px of
                // row space.
                layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
                layoutParams.width = itemWidth;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void updateVisibility(boolean initialized) {
        int visibility = initialized ? View.VISIBLE : View.GONE;
        // Only this one view follows the initialized state.
        activity.findViewById(
                2131886477).setVisibility(visibility);
    }

    @Override
    protected void clearFavoriteViews() {
        // Each child's item is reset to null before all views are removed; the cast relies on
        // addFavoriteViews adding only NewsFeedItemView children.
        if (favoritesContainer != null) {
            int childCount = favoritesContainer.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                NewsFeedItemView v = (NewsFeedItemView) favoritesContainer.getChildAt(i);
                v.setItem(null);
            }
            favoritesContainer.removeAllViews();
        }
    }

    @Override
    protected ShowArticleRequest createArticleRequest(Article item) {
        Bundle params = new Bundle();

        // Callers must pass a NewsfeedArticle. entry, originalUrl, newsUri and openType must be
        // non-null, or this throws before reaching the try.
        final NewsfeedArticle newsItem = (NewsfeedArticle) item;

        params.putString(
                "show_news_backend",
                BaseNewsRequest.backendToString(NewsSource.NewsFeed));

        // Null fields inside entry are stored as null strings in the bundle rather than failing.
        params.putString(
                "show_news_request_id",
                newsItem.entry.requestId);

        params.putString(
                "show_article_news_id",
                newsItem.newsId);
        params.putString(
                "show_article_article_id",
                newsItem.entry.articleId);
        params.putString(
                "show_article_final_url",
                newsItem.originalUrl.toString());
        params.putString(
                "show_article_reader_mode_url",
                newsItem.newsUri.toString());

        // The back destination is the article's own category rather than a fixed value.
        params.putString(
                "show_article_back_dest",
                newsItem.category);

        params.putString(
                "show_article_open_type",
                newsItem.openType.value);

        params.putString(
                "newsfeed_recommend_type",
                newsItem.entry.recommendType);

        params.putString(
                "newsfeed_hot_topic",
                newsItem.entry.hotTopic);
        params.putString(
                "newsfeed_category",
                newsItem.entry.category);

        params.putString(
                "newsfeed_type",
                newsItem.feedType);

        try {
            // The newsfeed-specific action is returned as the request; an IllegalArgumentException
            // from its constructor gives null.
            return new ShowNewsfeedArticleAction(AppServices.getAppContext(), params);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return 2130968850;
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the card unhooks from both singletons so they stop calling back
        // into it.
        super.onDestroy();

        if (engineListener != null) {
            final SearchEngineManager engineManager = SearchEngineManager.getInstance();
            engineManager.removeListener(engineListener);
            engineListener = null;
        }

        if (suggestionsListener != null) {
            final TrendingSuggestions suggestions = TrendingSuggestions.getInstance();
            suggestions.removeListener(suggestionsListener);
            suggestionsListener = null;
        }

        // Nulling these makes late size and image callbacks, and any remaining radio updates, skip
        // their view work.
        item = null;
        thumbnailView = null;
        thumbnailUrl = null;
        titleView = null;
        radioView = null;
    }

    final void updateRadioIcon() {
        // Does nothing until the radio view has been inflated.
        if (radioIcon != null) {
            final SearchEngineManager engineManager = SearchEngineManager.getInstance();
            SearchEngine engine = engineManager.selectedEngine;
            // With no selected engine, a bundled fallback drawable is shown instead.
            Drawable icon = engine != null ?
                    engine.getIcon(activity.getApplicationContext()) :
                        ResourceUtils.loadDrawable(activity.getApplicationContext(),
                                2131363015);
            radioIcon.setImageDrawable(icon);
            // The listener is added only once; it re-enters this method on each engine change to
            // refresh the icon.
            if (engineListener == null) {
                engineListener = new EngineListener() {
                    @Override
                    public void onChanged() {
                        updateRadioIcon();
                    }
                };
                engineManager.addListener(engineListener);
            }
        }
    }

    final void updateLoginInfo() {
        final TrendingSuggestions suggestions = TrendingSuggestions.getInstance();

        // Show login info.
        String loginInfo = suggestions.getLoginInfo();
        // Empty login info, or no radio view, leaves the views untouched, so earlier text is not
        // cleared.
        if (!TextUtils.isEmpty(loginInfo)
                && radioView != null) {
            TextView loginInfoView = (TextView) radioView.findViewById(
                    2131886746);
            loginInfoView.setText(loginInfo);

            ImageView iconView = (ImageView) radioView.findViewById(
                    2131886747);
            Drawable iconDrawable = ResourceUtils.loadDrawable(
                    activity.getApplicationContext(),
                    2131363137);
            iconView.setImageDrawable(iconDrawable);
        }

        // Registered once even when the radio view is absent; each change re-runs this method.
        if (suggestionsListener == null) {
            suggestionsListener = new PaginatorCallback() {
                @Override
                public void onChanged() {
                    updateLoginInfo();
                }
            };
            suggestions.addListener(suggestionsListener);
        }
    }

}
