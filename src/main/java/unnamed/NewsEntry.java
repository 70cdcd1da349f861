/*
 * Parses JSON news feed entries into immutable NewsEntry objects. parseEntries is the public entry
 * point: it walks a JSON array and hands each object to parseEntry, which reads the two required
 * ids and then fills optional fields through small helpers. The helpers turn empty strings into
 * null and build category, image, social, video and publisher objects. An "articles" key makes
 * parseEntry call parseEntries again, so entries can nest. A JSONException drops only the entry it
 * occurs in, while errors inside social info or publisher info only leave that part null.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsEntry {

    public final String newsEntryId;
    public final String newsId;
    public final String moreId;
    /**
     * Null when the JSON has no "articles" key; otherwise the nested entries that parsed, which
     * may be an empty array.
     */
    public final NewsEntry[] articles;
    public final boolean enableMoreButton;
    public final String hotTopicId;
    public final NewsCategory categoryMeta;
    public final String category;
    public final String openType;
    public final String originalUrl;
    public final String recommendName;
    public final String recommendType;
    public final SocialInfo socialInfo;
    public final String source;
    public final String sourceName;
    public final String summary;
    /**
     * Null when "thumbnail" is absent or not an array; otherwise only its non-empty strings, in
     * their original order.
     */
    public final String[] thumbnails;
    /**
     * Zero when the timestamp is absent or not a number, as optLong falls back to 0.
     */
    public final long timestamp;
    public final String title;
    /**
     * Read with plain optString, so an absent type is "" here, unlike most string fields, which
     * become null.
     */
    public final String type;
    public final String infraFeedback;
    public final String topImage;
    public final String shareUrl;
    public final NewsImage[] images;
    public final VideoInfo videoInfo;
    public final PublisherInfo publisherInfo;
    public final String logo;
    /**
     * Both feedback lists are null when feedback_reason_v2 is absent; otherwise they are the two
     * halves of the pair FeedbackCodec.decode returns.
     */
    public final List<FeedbackTag> feedbackReasons;
    public final List<FeedbackTag> feedbackReasonNames;

    /**
     * Private, so every instance comes from parseEntry and every field is fixed after
     * construction.
     */
    private NewsEntry(String newsEntryId, String newsId, String moreId, NewsEntry[] articles,
            boolean enableMoreButton, String hotTopicId, NewsCategory categoryMeta,
            String category, String openType, String originalUrl, String recommendName,
            String recommendType, SocialInfo socialInfo, String source, String sourceName,
            String summary, String[] thumbnails, long timestamp, String title, String type,
            String infraFeedback, String topImage, String shareUrl, NewsImage[] images,
            VideoInfo videoInfo, PublisherInfo publisherInfo, String logo,
            List<FeedbackTag> feedbackReasons,
            List<FeedbackTag> feedbackReasonNames) {

        this.newsEntryId = newsEntryId;
        this.newsId = newsId;
        this.moreId = moreId;
        this.articles = articles;
        this.enableMoreButton = enableMoreButton;
        this.hotTopicId = hotTopicId;
        this.categoryMeta = categoryMeta;
        this.category = category;
        this.openType = openType;
        this.originalUrl = originalUrl;
        this.recommendName = recommendName;
        this.recommendType = recommendType;
        this.socialInfo = socialInfo;
        this.source = source;
        this.sourceName = sourceName;
        this.summary = summary;
        this.thumbnails = thumbnails;
        this.timestamp = timestamp;
        this.title = title;
        this.type = type;
        this.infraFeedback = infraFeedback;
        this.topImage = topImage;
        this.shareUrl = shareUrl;
        this.images = images;
        this.videoInfo = videoInfo;
        this.publisherInfo = publisherInfo;
        this.logo = logo;
        this.feedbackReasons = feedbackReasons;
        this.feedbackReasonNames = feedbackReasonNames;
    }

    /**
     * Parse json and create a NewsEntry object if valid.
     *
     * @param json JSON payload
     * @return A not null NewsEntry, which holds the fields in the eligible json payload. Basically,
     * a JSONException is thrown if news_entry_id or news_id field is missing.
     */
    private static NewsEntry parseEntry(JSONObject json) throws JSONException {
        NewsEntry newsEntry = null;

        // getString throws when news_entry_id or news_id is missing, and parseEntries then skips
        // this entry.
        final String newsEntryId = json.getString("news_entry_id");
        final String moreId = optNonEmptyString(json, "more_id");
        final String newsId = json.getString("news_id");
        // If "articles" is present but is not an array, the nested getJSONArray throws and this
        // whole entry is dropped.
        final NewsEntry[] articles = json.has("articles") ? parseEntries(json, "articles") :
                null;
        // A missing or non-boolean value gives false.
        final boolean enableMoreButton = json.optBoolean("enable_more_button");
        final String hotTopicId = optNonEmptyString(json, "hot_topic_id");
        final NewsCategory categoryMeta = parseCategory(json, "category_meta");
        final String category = optNonEmptyString(json, "category");
        final String openType = optNonEmptyString(json, "open_type");
        final String originalUrl = optNonEmptyString(json, "original_url");
        final String recommendName = optNonEmptyString(json, "recommend_name");
        final String recommendType = optNonEmptyString(json, "recommend_type");
        final SocialInfo socialInfo = parseSocialInfo(json, "social_info");
        final String source = optNonEmptyString(json, "source");
        final String sourceName = optNonEmptyString(json, "source_name");
        final String summary = optNonEmptyString(json, "summary");
        final String[] thumbnails;
        {
            // optJSONArray returns null for a missing key and also for a value of another type,
            // and both cases leave thumbnails null.
            JSONArray thumbnailJson = json.optJSONArray("thumbnail");
            if (thumbnailJson == null) {
                thumbnails = null;
            } else {
                ArrayList<String> list = new ArrayList<>(thumbnailJson.length());
                for (int i = 0; i < thumbnailJson.length(); i++) {
                    final String thumbnail = thumbnailJson.optString(i);
                    // Empty strings are skipped, so ["a", "", "b"] gives an array of two.
                    if (thumbnail != null && !thumbnail.isEmpty()) {
                        list.add(thumbnail);
                    }
                }
                thumbnails = list.toArray(new String[list.size()]);
            }
        }
        final long timestamp = json.optLong("timestamp");
        final String title = optNonEmptyString(json, "title");
        // type and infra_feedback keep "" when absent instead of going through optNonEmptyString.
        final String type = json.optString("type");
        final String infraFeedback = json.optString("infra_feedback");
        final String topImage = optNonEmptyString(json, "top_image");
        final String shareUrl = optNonEmptyString(json, "share_url");
        final NewsImage[] images = parseImages(json, "images");
        final VideoInfo videoInfo = parseVideoInfo(json, "video_info");
        final PublisherInfo publisherInfo = parsePublisherInfo(json, "publisher_info");
        final String logo = optNonEmptyString(json, "logo");
        final Pair<List<FeedbackTag>, List<FeedbackTag>> feedbacks;
        {
            JSONObject deactivatedFeedback = json.optJSONObject("feedback_reason_v2");
            // Without a feedback_reason_v2 object, both feedback fields are left null.
            feedbacks = deactivatedFeedback == null ? null :
                    FeedbackCodec.decode(deactivatedFeedback);
        }
        newsEntry = new NewsEntry(newsEntryId, newsId, moreId, articles, enableMoreButton,
                hotTopicId, categoryMeta, category, openType, originalUrl, recommendName,
                recommendType, socialInfo, source, sourceName, summary, thumbnails, timestamp,
                title, type, infraFeedback, topImage, shareUrl, images, videoInfo, publisherInfo,
                logo, feedbacks != null ? feedbacks.first : null,
                feedbacks != null ? feedbacks.second : null);

        return newsEntry;
    }

    /**
     * Parse a json array under given key, create NewsEntry objects from it if valid.
     *
     * @param json JSON payload
     * @return A not null array, which holds the NewsEntry objects parsed from the eligible json
     * payload. Basically, those invalid NewsEntry objects (with missing news_entry_id or news_id
     * field) are discarded.
     */
    public static NewsEntry[] parseEntries(JSONObject json, String key) throws JSONException {
        // A missing or non-array key throws here and reaches the caller, unlike errors in single
        // elements, which are ignored.
        JSONArray articles = json.getJSONArray(key);
        ArrayList<NewsEntry> list = new ArrayList<>(articles.length());
        for (int i = 0; i < articles.length(); i++) {
            try {
                // Non-object elements are skipped; for example [{valid entry}, {"news_id":"x"}, 5]
                // yields one entry, because the second lacks news_entry_id.
                JSONObject entry = articles.optJSONObject(i);
                if (entry != null) {
                    list.add(parseEntry(entry));
                }
            } catch (JSONException e) {
                // ignore
            }
        }
        // The result is never null and may be empty, and its order follows the JSON array, minus
        // skipped elements.
        return list.toArray(new NewsEntry[list.size()]);
    }

    /**
     * A missing key and an empty value both yield null, because optString gives "" for a missing
     * key.
     */
    private static String optNonEmptyString(JSONObject json, String key) {
        String value = json.optString(key);
        if (value != null && value.isEmpty()) {
            value = null;
        }
        return value;
    }

    private static NewsCategory parseCategory(JSONObject json, String key) {
        NewsCategory category = null;
        JSONObject categoryJson = json.optJSONObject(key);
        // Any category_meta object yields a NewsCategory, even when name, id and icon are all
        // empty and so all null.
        if (categoryJson != null) {
            String name = categoryJson.optString("name");
            if (name != null && name.isEmpty()) {
                name = null;
            }
            String id = categoryJson.optString("id");
            if (id != null && id.isEmpty()) {
                id = null;
            }
            String icon = categoryJson.optString("icon");
            if (icon != null && icon.isEmpty()) {
                icon = null;
            }
            category = new NewsCategory(name, id, icon);
        }
        return category;
    }

    private static NewsImage[] parseImages(JSONObject json, String key) {
        NewsImage[] images = null;
        JSONArray imagesJson = json.optJSONArray(key);
        if (imagesJson != null) {
            // The array keeps the JSON length, so a non-object element leaves a null slot instead
            // of shortening the array.
            images = new NewsImage[imagesJson.length()];
            for (int i = 0; i < images.length; ++i) {
                NewsImage image = null;
                JSONObject imageJson = imagesJson.optJSONObject(i);
                if (imageJson != null) {
                    String type = imageJson.optString("type");
                    if (type != null && type.isEmpty()) {
                        type = null;
                    }
                    String url = imageJson.optString("url");
                    if (url != null && url.isEmpty()) {
                        url = null;
                    }
                    String mp4Url = imageJson.optString("mp4_url");
                    if (mp4Url != null && mp4Url.isEmpty()) {
                        mp4Url = null;
                    }
                    // Missing width or height become 0, which callers must treat as an unknown
                    // size.
                    int width = imageJson.optInt("width");
                    int height = imageJson.optInt("height");
                    String description = imageJson.optString("description");
                    if (description != null && description.isEmpty()) {
                        description = null;
                    }
                    String thumbnail = imageJson.optString("thumbnail");
                    if (thumbnail != null && thumbnail.isEmpty()) {
                        thumbnail = null;
                    }
                    image = new NewsImage(type, url, mp4Url, width, height, description,
                            thumbnail);
                }
                images[i] = image;
            }
        }
        return images;
    }

    private static SocialInfo parseSocialInfo(JSONObject json, String key) {
        SocialInfo socialInfo = null;
        try {
            JSONObject socialInfoJson = json.optJSONObject(key);
            if (socialInfoJson != null) {
                // total_shared_count, shared_count, shared_people and shared_people_names are
                // required; if any is missing, the catch below leaves the whole SocialInfo null.
                int totalSharedCount = socialInfoJson.getInt("total_shared_count");
                int sharedCount = socialInfoJson.getInt("shared_count");
                // Like and dislike counts are optional and default to 0 without failing the parse.
                int totalLikeCount = socialInfoJson.optInt("total_like_count", 0);
                int totalDislikeCount = socialInfoJson.optInt("total_dislike_count", 0);

                JSONArray sharedPeopleJson = socialInfoJson.getJSONArray("shared_people");
                ArrayList<String> sharedPeopleList =
                        new ArrayList<>(sharedPeopleJson.length());
                for (int i = 0; i < sharedPeopleJson.length(); ++i) {
                    String name = sharedPeopleJson.optString(i);
                    // Empty names are dropped, so sharedPeople can be shorter than the JSON array,
                    // and its indexes need not line up with sharedPeopleNames.
                    if (name != null && !name.isEmpty()) {
                        sharedPeopleList.add(name);
                    }
                }
                String[] sharedPeople = new String[sharedPeopleList.size()];
                sharedPeopleList.toArray(sharedPeople);

                JSONArray sharedPeopleNamesJson =
                        socialInfoJson.getJSONArray("shared_people_names");
                ArrayList<String> sharedPeopleNamesList =
                        new ArrayList<>(sharedPeopleNamesJson.length());
                for (int i = 0; i < sharedPeopleNamesJson.length(); ++i) {
                    String name = sharedPeopleNamesJson.optString(i);
                    if (name != null && !name.isEmpty()) {
                        sharedPeopleNamesList.add(name);
                    }
                }
                String[] sharedPeopleNames = new String[sharedPeopleNamesList.size()];
                sharedPeopleNamesList.toArray(sharedPeopleNames);

                // This is null when the array is absent or empty. It is an empty list when every
                // name is unknown to ReactionType.fromKey.
                List<ReactionType> totalEmotions = null;
                JSONArray totalEmotionsJson = socialInfoJson.optJSONArray("total_emotions");
                if (totalEmotionsJson != null && totalEmotionsJson.length() > 0) {
                    totalEmotions = new ArrayList<>(totalEmotionsJson.length());
                    for (int i = 0; i < totalEmotionsJson.length(); i++) {
                        JSONObject emotionJson = totalEmotionsJson.optJSONObject(i);
                        if (emotionJson != null) {
                            // Elements that are not objects, or whose name ReactionType.fromKey
                            // does not know, are left out.
                            ReactionType emotion =
                                    ReactionType.fromKey(emotionJson.optString("name"));
                            if (emotion != null) {
                                totalEmotions.add(emotion);
                            }
                        }
                    }
                }

                socialInfo = new SocialInfo(totalSharedCount, sharedCount, sharedPeople,
                        sharedPeopleNames, totalLikeCount, totalDislikeCount, totalEmotions);
                // The comment count is set after construction and defaults to 0 when absent.
                socialInfo.commentCount = socialInfoJson.optInt("total_comment_count", 0);
            }
        } catch (JSONException e) {
            // ignore
        }
        return socialInfo;
    }

    private static VideoInfo parseVideoInfo(JSONObject json, String key) {
        VideoInfo videoInfo = null;
        JSONObject videoInfoJson = json.optJSONObject(key);
        if (videoInfoJson != null) {
            long viewCount = videoInfoJson.optLong("view_count");
            long uploadTime = videoInfoJson.optLong("upload_time");
            int duration = videoInfoJson.optInt("duration");
            int width = videoInfoJson.optInt("width");
            int height = videoInfoJson.optInt("height");
            // Unlike the other numeric fields here, which default to 0, a missing auto_play_flag
            // defaults to 255.
            int autoplayFlag = videoInfoJson.optInt("auto_play_flag", 255);
            int cardStyle = videoInfoJson.optInt("card_style");
            // video_id, video_url and caption use an explicit null fallback, so they are null when
            // absent rather than "".
            videoInfo = new VideoInfo(viewCount, uploadTime, duration, width, height,
                    autoplayFlag, cardStyle, videoInfoJson.optString("video_id", null),
                    videoInfoJson.optString("video_url", null), videoInfoJson.optString("caption", null));
        }
        return videoInfo;
    }

    private static PublisherInfo parsePublisherInfo(JSONObject json, String key) {
        PublisherInfo publisherInfo = null;
        try {
            JSONObject publisherInfoJson = json.optJSONObject(key);
            if (publisherInfoJson != null) {
                // A JSONException from PublisherInfo.fromJson leaves publisher info null without
                // dropping the entry.
                publisherInfo = PublisherInfo.fromJson(publisherInfoJson);
            }
        } catch (JSONException e) {
            // ignore
        }
        return publisherInfo;
    }
}
