/*
 * Turns the local-push list result into notifications, one Bundle per FeedArticle, built through
 * the push manager's factory. The list, or null on error, goes to the owning task's callback.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds one notification per FeedArticle; other item types are skipped.
 */
final class LocalPushSyncCallback
implements ListRequestCallback
{
    final LocalPushSyncTask task;

    LocalPushSyncCallback(LocalPushSyncTask task)
    {
        this.task = task;
    }

    @Override
    public final void onError(BaseListRequest request)
    {
        // Failure is signalled with null, not with an empty list.
        this.task.callback.onResult(null);
    }

    @Override
    public final void onResult(BaseListRequest request, List<CityItem> items)
    {
        // Sized for every item; skipped non-article items just leave the list shorter.
        List notifications = new ArrayList<>(items.size());
        Iterator<CityItem> iterator = items.iterator();
        while (iterator.hasNext())
        {
            CityItem item = iterator.next();
            if ((item instanceof FeedArticle))
            {
                FeedArticle article = (FeedArticle)item;
                String articleId = article.trackingInfo.articleId;
                String category = article.category;
                Bundle bundle = new Bundle();
                bundle.putInt("notification_type", NotificationType2.NEWS_ARTICLE.value);
                // The id is derived from the article id's hashCode, so the same article id always
                // gives the same notification id.
                bundle.putInt("id", articleId.hashCode());
                bundle.putString("title", article.title);
                bundle.putString("text", article.text);
                bundle.putString("tracking_id", articleId);
                bundle.putBoolean("enable_sound", true);
                bundle.putBoolean("enable_vibration", true);
                bundle.putInt("show_state", ShowState.ANY.value);
                bundle.putBoolean("force_heads_up", true);
                bundle.putInt("news_backend", FeedSource.NewsFeed.value);
                bundle.putString("news_article_id", articleId);
                // A missing icon or reader mode URL is left out; an article without a final URL
                // is rejected by the factory below.
                bundle.putString("news_icon_url", article.iconUrl == null ? null : article.iconUrl.toString());
                bundle.putInt("origin", NotificationOrigin.NEWSFEED.code);
                bundle.putInt("notification_action_type", NotificationActionType.SHOW_NEWSFEED_ARTICLE.value);
                bundle.putString("show_news_request_id", article.trackingInfo.requestId);
                bundle.putString("show_article_news_id", article.newsId);
                bundle.putString("show_article_article_id", articleId);
                bundle.putString("show_article_final_url", article.finalUrl == null ? null : article.finalUrl.toString());
                bundle.putString("show_article_reader_mode_url", article.readerModeUrl == null ? null : article.readerModeUrl.toString());
                bundle.putString("show_news_backend", "newsfeed");
                bundle.putString("newsfeed_type", "normal");
                // The category may be null, and Bundle stores a null string as given.
                bundle.putString("newsfeed_category", category);
                try
                {
                    // Built with the application context. An IllegalArgumentException from the
                    // factory skips only this article, and the loop goes on.
                    notifications.add(this.task.pushManager.notificationFactory.createNotification(AppContext.getContext(), bundle, true));
                }
                catch (IllegalArgumentException e)
                {
                }
            }
        }
        // Called once per result, even when no article produced a notification; the list is then
        // empty.
        this.task.callback.onResult(notifications);
    }
}
