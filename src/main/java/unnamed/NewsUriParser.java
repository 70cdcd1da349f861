/*
 * Turns an encoded news URI into a Bundle of notification settings. The string is decoded and
 * parsed, and its type query parameter picks a notification type and action type from a fixed
 * table. The backend can switch the action type and decides whether the transcoded URL becomes the
 * reader mode URL. Every other recognised query parameter is copied under one or more bundle keys
 * only when present, so absent parameters leave no key at all.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for parsing a news article url.
 */
public final class NewsUriParser {

    /**
     * Maps each known type parameter to its notification type and action type. A type not in this
     * table gets no mapping.
     */
    private static final Map<String, NewsActionMapping> mappingsByType = new HashMap<String, NewsActionMapping>();
    static {
        mappingsByType.put("hot_topic", new NewsActionMapping(PushNotificationType.NEWS_ARTICLE, PushActionType.SHOW_NEWS_CATEGORY));
        mappingsByType.put("normal", new NewsActionMapping(PushNotificationType.NEWS_ARTICLE, PushActionType.SHOW_NEWS_ARTICLE));
        mappingsByType.put("big_picture", new NewsActionMapping(PushNotificationType.NEWS_BIG_PIC, PushActionType.SHOW_NEWS_ARTICLE));
        mappingsByType.put("text_list", new NewsActionMapping(PushNotificationType.NEWS_TEXT_LIST, PushActionType.SHOW_NEWS_DIGEST));
        mappingsByType.put("rich_media", new NewsActionMapping(PushNotificationType.NEWS_RICH_MEDIA, PushActionType.SHOW_NEWS_DIGEST));
    }

    /**
     * @param uriStr the article data.
     * @param newsBackend the current news backend.
     * @return the news article configuration bundle constructed from the supplied Uri data.
     */
    public static Bundle buildBundle(String uriStr, NewsSource newsBackend) {
        Bundle result = new Bundle();
        String decoded = IoUtils.decode(uriStr);
        android.net.Uri uri = android.net.Uri.parse(decoded);
        NewsActionMapping actionMapping;
        // The exact dashboard URI has no query, so every later getQueryParameter call returns
        // null. The bundle then holds only the default layout flag and the category action and
        // type codes.
        if (uri.toString().equals("app://dashboard/main_feed")) {
            actionMapping = new NewsActionMapping(PushNotificationType.NEWS_ARTICLE, PushActionType.SHOW_NEWS_CATEGORY);
            result.putBoolean("news_use_default_layout", true);
        } else {
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                result.putString("newsfeed_type", type);
            }

            if ("hot_topic".equals(type)) {
                result.putBoolean("news_use_default_layout", true);
            }

            if (TextUtils.isEmpty(type)) {
                actionMapping = null;
            } else {
                // An unknown type still ends up under newsfeed_type, but it writes no
                // notification_type or notification_action_type.
                actionMapping = mappingsByType.get(type);
            }
        }

        if (actionMapping != null) {
            // Example: type=big_picture with the NewsFeed backend gives SHOW_NEWSFEED_ARTICLE as
            // the action and NEWS_BIG_PIC as the type. With any other backend the action stays
            // SHOW_NEWS_ARTICLE, and hot_topic always keeps SHOW_NEWS_CATEGORY.
            if (actionMapping.actionType == PushActionType.SHOW_NEWS_ARTICLE
                    && newsBackend == NewsSource.NewsFeed) {
                result.putInt("notification_action_type", PushActionType.SHOW_NEWSFEED_ARTICLE.code);
            } else {
                result.putInt("notification_action_type", actionMapping.actionType.code);
            }
            result.putInt("notification_type", actionMapping.pageType.code);
        }

        String newsId = uri.getQueryParameter("news_id");
        if (newsId != null) {
            result.putString("show_article_news_id", newsId);
        }

        // One article id fills the tracking, article and show-article keys.
        String articleId = uri.getQueryParameter("news_entry_id");
        if (articleId != null) {
            result.putString("tracking_id", articleId);
            result.putString("news_article_id", articleId);
            result.putString("show_article_article_id", articleId);
        }

        String requestId = uri.getQueryParameter("request_id");
        if (requestId != null) {
            result.putString("show_news_request_id", requestId);
        }

        String category = uri.getQueryParameter("category");
        if (category != null) {
            result.putString("news_category", category);
            result.putString("newsfeed_category", category);
        }

        // Because this runs after the category step, hot_topic_id overwrites news_category when
        // both parameters are present.
        String hotTopicId = uri.getQueryParameter("hot_topic_id");
        if (hotTopicId != null) {
            result.putString("news_category", hotTopicId);
            result.putString("newsfeed_hot_topic", hotTopicId);
        }

        String recommendType = uri.getQueryParameter("recommend_type");
        if (recommendType != null) {
            result.putString("newsfeed_recommend_type", recommendType);
        }

        String openType = uri.getQueryParameter("open_type");
        if (openType != null) {
            result.putString("show_article_open_type", openType);
        }

        String finalUrl = uri.getQueryParameter("original_url");
        if (finalUrl != null) {
            result.putString("show_article_final_url", finalUrl);
        }


        String transcodedUrl = uri.getQueryParameter("transcoded_url");
        if (transcodedUrl != null) {
            // NewsFeed always takes the transcoded URL. Discover takes it only when it differs
            // from original_url, and a missing original_url counts as different because finalUrl
            // is then null. Every other backend never sets a reader mode URL.
            if (newsBackend == NewsSource.NewsFeed ||
                    (newsBackend == NewsSource.Discover && !transcodedUrl.equals(finalUrl))) {
                result.putString("show_article_reader_mode_url", transcodedUrl);
            }
        }

        String newsDomain = uri.getQueryParameter("source");
        if (newsDomain != null) {
            result.putString("news_domain", newsDomain);
        }

        String ruleId = uri.getQueryParameter("rule_id");
        if (ruleId != null) {
            result.putString("rule_id", ruleId);
        }

        return result;
    }

    /**
     * Determines if a given news url corresponds to a dashboard page.
     * @param classifiedUrl The url to check.
     * @return <code>true</code> iff the url corresponds to a dashboard page.
     */
    public static boolean isDashboardUrl(String classifiedUrl) {
        // A null argument throws NullPointerException, and the check is a plain prefix test on the
        // raw string.
        return classifiedUrl.startsWith("app://dashboard");
    }

}
