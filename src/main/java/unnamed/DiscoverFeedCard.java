/*
 * Builds the news card for the Discover backend: one headline, a row of favorite thumbnails and a
 * footer, and it turns a tapped article into a ShowArticleRequest. initViews runs the base setup,
 * routes header clicks to the card itself and hands a DiscoverSingleArticleBinder to newsManager,
 * which fills the headline once articles load. Favorites are added and cleared through the
 * NewsCard hooks below, and the layout comes from getLayoutId.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class DiscoverFeedCard extends NewsCard {

    public DiscoverFeedCard(Activity activity, TopicSettings topicSettings, NewsCardCallback cardCallback) {
        super(activity, topicSettings, cardCallback);
    }

    @Override
    public void initViews() {
        super.initViews();

        TextView titleView = (TextView) activity.findViewById(
                2131886480);
        titleView.setOnClickListener(this);

        newsManager.loadArticles(new DiscoverSingleArticleBinder(activity.findViewById(
                2131886479), titleView), false);

        addFooter();
    }

    @Override
    protected void addFavoriteViews(List<FavoriteItem> list) {
        if (favoritesContainer != null) {
            for (final FavoriteItem favorite : list) {
                ThumbnailView view = new DiscoverItemView(activity);
                view.setItem(favorite);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening a favorite tags the intent with the LOCK_SCREEN origin, then
                        // dismisses the card once the activity is started.
                        Intent intent = new FavoriteBarBookmarkItem(
                                favorite.getId(), favorite.getUrl(), IntentOrigin.LOCK_SCREEN).createIntent(AppServices.getAppContext());
                        activity.startActivity(intent);
                        dismiss();
                    }
                });
                favoritesContainer.addView(view);
            }
        }
    }

    @Override
    protected void updateVisibility(boolean initialized) {
        // Two views are toggled together, so both appear only after initialization.
        int visibility = initialized ? View.VISIBLE : View.GONE;
        activity.findViewById(
                2131886476).setVisibility(visibility);
        activity.findViewById(
                2131886477).setVisibility(visibility);
    }

    @Override
    protected void clearFavoriteViews() {
        int childCount = favoritesContainer.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            // The cast relies on addFavoriteViews adding only DiscoverItemView children; each
            // view's item is reset to null before all views are removed.
            DiscoverItemView v = (DiscoverItemView) favoritesContainer.getChildAt(i);
            v.setItem(null);
        }
        favoritesContainer.removeAllViews();
    }

    @Override
    protected ShowArticleRequest createArticleRequest(Article item) {
        Bundle params = new Bundle();

        // A non-Discover article fails this cast with ClassCastException, and a null URL fails at
        // toString, both before the try below.
        DiscoverArticle article = (DiscoverArticle) item;

        params.putString(
                "show_news_backend",
                BaseNewsRequest.backendToString(NewsSource.Discover));

        params.putString(
                "show_article_article_id",
                article.articleId);
        params.putString(
                "show_article_final_url",
                article.finalUrl.toString());
        params.putString(
                "show_article_reader_mode_url",
                article.readerModeUrl.toString());

        // The back destination is a fixed value for every Discover article.
        params.putString(
                "show_article_back_dest",
                "top_news");

        // If the request constructor rejects the parameters with IllegalArgumentException, the
        // result is null, so callers must handle null.
        try {
            return new ShowArticleRequest(AppServices.getAppContext(), params);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return 2130968657;
    }

}
