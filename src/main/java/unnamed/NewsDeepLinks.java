/*
 * Turns a news deep-link URL into the Bundle extras used to build a notification or open an
 * article. The link's "type" query parameter selects a layout and action pair from a static table.
 * The exact main-feed dashboard URL is mapped directly. Then each known query parameter is copied
 * under one or more extra keys. The report source changes the article action and decides whether a
 * reader-mode URL is kept.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class NewsDeepLinks {

    /**
     * Filled once in the static block and only read afterwards. A type not listed here gets no
     * action or layout extras.
     */
    private static final Map<String, NewsActionMapping> typeActions = new HashMap<String, NewsActionMapping>();

    static {
        typeActions.put("hot_topic", new NewsActionMapping(NotificationType2.NEWS_ARTICLE, NotificationActionType.SHOW_NEWS_CATEGORY));
        typeActions.put("normal", new NewsActionMapping(NotificationType2.NEWS_ARTICLE, NotificationActionType.SHOW_NEWS_ARTICLE));
        typeActions.put("big_picture", new NewsActionMapping(NotificationType2.NEWS_BIG_PIC, NotificationActionType.SHOW_NEWS_ARTICLE));
        typeActions.put("text_list", new NewsActionMapping(NotificationType2.NEWS_TEXT_LIST, NotificationActionType.SHOW_NEWS_DIGEST));
        typeActions.put("rich_media", new NewsActionMapping(NotificationType2.NEWS_RICH_MEDIA, NotificationActionType.SHOW_NEWS_DIGEST));
    }

    public static boolean isDashboardUrl(String url) {
        // Plain prefix test, so url must be non-null.
        return url.startsWith("newsapp://dashboard.example");
    }

    public static Bundle uriToBundle(String deepLinkUrl, NewsSource reportSource) {
        Bundle extras = new Bundle();
        // Unescaping happens before parsing, so query parameters are read from the decoded form.
        deepLinkUrl = AppUtils.unescape(deepLinkUrl);
        Uri uri = Uri.parse(deepLinkUrl);

        NewsActionMapping typeFromUrl = null;
        // The whole string must match exactly. The same URL with any query appended takes the else
        // branch and is looked up by its "type" parameter.
        if (uri.toString().equals("newsapp://dashboard.example/main_feed")) {
            typeFromUrl = new NewsActionMapping(NotificationType2.NEWS_ARTICLE, NotificationActionType.SHOW_NEWS_CATEGORY);
            extras.putBoolean("news_use_default_layout", true);
        } else {
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                extras.putString("newsfeed_type", type);
            }
            // "hot_topic" requests the default layout, just as the exact main-feed URL does.
            if ("hot_topic".equals(type)) {
                extras.putBoolean("news_use_default_layout", true);
            }
            if (TextUtils.isEmpty(type)) {
                typeFromUrl = null;
            } else {
                typeFromUrl = NewsDeepLinks.typeActions.get(type);
            }
        }

        if (typeFromUrl != null) {
            // An article action is narrowed to its feed variant for feed sources. Example:
            // type=normal gives SHOW_NEWSFEED_ARTICLE when reportSource is NewsFeed, and
            // SHOW_NEWS_ARTICLE when it is Discover.
            if (typeFromUrl.action == NotificationActionType.SHOW_NEWS_ARTICLE && reportSource == NewsSource.NewsFeed) {
                extras.putInt("notification_action_type", NotificationActionType.SHOW_NEWSFEED_ARTICLE.value);
            } else {
                extras.putInt("notification_action_type", typeFromUrl.action.value);
            }
            extras.putInt("notification_type", typeFromUrl.layout.value);
        }

        String newsId = uri.getQueryParameter("news_id");
        // A parameter that is missing adds no key. A parameter present with an empty value is
        // still copied.
        if (newsId != null) {
            extras.putString("show_article_news_id", newsId);
        }
        String newsArticleId = uri.getQueryParameter("news_entry_id");
        // One entry id is written under three keys that different readers look up.
        if (newsArticleId != null) {
            extras.putString("tracking_id", newsArticleId);
            extras.putString("news_article_id", newsArticleId);
            extras.putString("show_article_article_id", newsArticleId);
        }
        String requestId = uri.getQueryParameter("request_id");
        if (requestId != null) {
            extras.putString("show_news_request_id", requestId);
        }
        String category = uri.getQueryParameter("category");
        if (category != null) {
            extras.putString("news_category", category);
            extras.putString("newsfeed_category", category);
        }
        String hotTopic = uri.getQueryParameter("hot_topic_id");
        // This runs after the category block, so when both are present, hot_topic_id overwrites
        // the "news_category" that was set from category.
        if (hotTopic != null) {
            extras.putString("news_category", hotTopic);
            extras.putString("newsfeed_hot_topic", hotTopic);
        }
        String recommendType = uri.getQueryParameter("recommend_type");
        if (recommendType != null) {
            extras.putString("newsfeed_recommend_type", recommendType);
        }
        String openType = uri.getQueryParameter("open_type");
        if (openType != null) {
            extras.putString("show_article_open_type", openType);
        }
        String finalUrl = uri.getQueryParameter("original_url");
        if (finalUrl != null) {
            extras.putString("show_article_final_url", finalUrl);
        }
        String readerUrl = uri.getQueryParameter("transcoded_url");
        // && binds tighter than ||. NewsFeed always keeps the reader URL, Discover keeps it only
        // if it differs from original_url, and any other source drops it.
        if (readerUrl != null && (reportSource == NewsSource.NewsFeed ||
                reportSource == NewsSource.Discover && !readerUrl.equals(finalUrl))) {
            extras.putString("show_article_reader_mode_url", readerUrl);
        }
        String domain = uri.getQueryParameter("source");
        if (domain != null) {
            extras.putString("news_domain", domain);
        }
        String ruleId = uri.getQueryParameter("rule_id");
        if (ruleId != null) {
            extras.putString("rule_id", ruleId);
        }

        return extras;
    }
}
