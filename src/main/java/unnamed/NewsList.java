/*
 * Parses the article JSON of a digest response into a titled list of at most three news items,
 * each with a detail URI built from its news id. An item missing a required field is skipped. A
 * response that is not actionable, malformed JSON, or no usable items gives null.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsList {
    private static final String TAG = NewsList.class.getSimpleName();
    public List<NewsfeedArticle> items;
    public String title;

    private NewsList(String title, List<NewsfeedArticle> items) {
        this.title = title;
        this.items = items;
    }

    /**
     * position goes unchanged into every item's detail URI.
     */
    public static NewsList parse(ShowDigestRequest response, ChannelFeed feed, NewsHosts hosts, int position) {
        List<NewsfeedArticle> newsItems;
        if (response.isActionable()) {
            // A JSONException here, such as an unparsable array or an element that is not an
            // object, discards every item already parsed and returns null.
            try {
                newsItems = new ArrayList<>();
                JSONArray json = new JSONArray(response.articlesJson);
                // At most three related items are taken
                for (int i = 0; i < json.length() && i < 3; i++) {
                    // A null slot is skipped but still uses one of the three indices, so [null, a,
                    // b, c] yields only a and b.
                    if (!json.isNull(i)) {
                        NewsfeedArticle item = parseItem(response.requestId, json.getJSONObject(i), feed, hosts, position);
                        if (item != null) {
                            newsItems.add(item);
                        }
                    }
                }
                // No parsed items means null, never an empty NewsList.
                if (!newsItems.isEmpty()) {
                    return new NewsList(response.title, newsItems);
                }
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * The required keys are title, news_id, thumbnail, original_url and news_entry_id. A missing
     * key makes getString throw, and the item is dropped; the isNull checks drop items whose value
     * is JSON null.
     */
    private static NewsfeedArticle parseItem(String feedId, JSONObject jsonObject, ChannelFeed feed, NewsHosts hosts, int position) {
        // Stays null unless every required field passes, and is returned as null on any exception.
        NewsfeedArticle newsItem = null;
        try {
            String title = jsonObject.getString("title");
            if (!jsonObject.isNull("title")) {
                String newsId = jsonObject.getString("news_id");
                if (!jsonObject.isNull("news_id")) {
                    // The detail URI is built from the news id, the detail host and the list
                    // position.
                    Uri newsUri = FeedCardFactory.buildNewsDetailUri(newsId, hosts.articleDetailUrl, position);
                    String thumbnail = jsonObject.getString("thumbnail");
                    if (!jsonObject.isNull("thumbnail")) {
                        Uri thumbnailUri = Uri.parse(thumbnail);
                        String originalUrl = jsonObject.getString("original_url");
                        if (!jsonObject.isNull("original_url")) {
                            Uri originalUri = Uri.parse(originalUrl);
                            String summary = jsonObject.optString("summary");
                            ArticleOpenType openType = NewsfeedArticle.parseOpenType(jsonObject.optString("open_type"));
                            String postType = jsonObject.optString("type");
                            String source = jsonObject.optString("sourceName");
                            // Reads "source" with a null fallback, so an absent key reaches toUri
                            // as null instead of an empty string.
                            Uri sourceUri = StringUtils.toUri(jsonObject.optString("source", null));
                            long time = jsonObject.optLong("timestamp");
                            String category = jsonObject.optString("category");
                            int shares = jsonObject.optInt("total_shared_count");
                            String newsEntryId = jsonObject.getString("news_entry_id");
                            if (!jsonObject.isNull("news_entry_id")) {
                                String hotTopicId = jsonObject.optString("hot_topic_id");
                                String recommendType = jsonObject.optString("recommend_type");
                                // The response's request id serves as the feed id, and the title
                                // is also passed as the entry's last argument.
                                ArticleRefs entry = new ArticleRefs(feedId, newsEntryId, null, hotTopicId, category, recommendType, null, null, title);
                                // The title goes in as the item id; data source, like and dislike
                                // counts, reaction types, image URI and tags are left empty or
                                // zero.
                                newsItem = new NewsfeedArticle(title, postType, summary, source, thumbnailUri, openType, newsUri, originalUri, sourceUri, time, null, category, shares, 0, 0, null, null, newsId, entry, null, null, feed);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return newsItem;
    }
}
