/*
 * Turns JSON feed objects into immutable NewsfeedEntry values. parseArticles walks a named array
 * and hands each object element to parseItem. It drops elements that are not objects or fail to
 * parse, so one bad item never rejects the batch. parseItem requires two ids and fills every other
 * field leniently through helpers that map missing or empty strings to null. Nested blocks become
 * null when absent or, for social and publisher data, malformed. Entries nest: an item's
 * "articles" key recurses back into parseArticles.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsfeedEntry {

    public final String newsEntryId;
    public final String newsId;
    public final String moreId;
    /**
     * Child entries from the item's own "articles" array. Null when the key is absent; possibly
     * empty when it is present.
     */
    public final NewsfeedEntry[] articles;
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
     * Non-empty thumbnail URIs in JSON order. Null when "thumbnail" is absent or not an array;
     * zero-length when every element is empty.
     */
    public final String[] thumbnails;
    public final long timestamp;
    public final String title;
    public final String type;
    public final String infraFeedback;
    public final String topImage;
    public final String shareUrl;
    /**
     * One slot per JSON element, so positions match the source and non-object elements leave null
     * slots.
     */
    public final NewsImage[] images;
    public final VideoInfo videoInfo;
    public final Publisher publisherInfo;
    public final String logo;
    public final String bgImage;
    /**
     * Together with feedbackDetails, these are the first and second lists of the pair parsed from
     * "feedback_reason_v2". Both are null when that key does not hold an object.
     */
    public final List<FeedbackReason> feedbackReasons;
    public final List<FeedbackReason> feedbackDetails;

    private NewsfeedEntry(String newsEntryId,
            String newsId,
            String moreId,
            NewsfeedEntry[] articles,
            boolean enableMoreButton,
            String hotTopicId,
            NewsCategory categoryMeta,
            String category,
            String openType,
            String originalUrl,
            String recommendName,
            String recommendType,
            SocialInfo socialInfo,
            String source,
            String sourceName,
            String summary,
            String[] thumbnails,
            long timestamp,
            String title,
            String type,
            String infraFeedback,
            String topImage,
            String shareUrl,
            NewsImage[] images,
            VideoInfo videoInfo,
            Publisher publisherInfo,
            String logo,
            String bgImage,
            List<FeedbackReason> feedbackReasons,
            List<FeedbackReason> feedbackDetails) {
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
        this.bgImage = bgImage;
        this.feedbackReasons = feedbackReasons;
        this.feedbackDetails = feedbackDetails;
    }

    /**
     * Only news_entry_id and news_id are required: getString throws JSONException when either is
     * missing, and parseArticles catches it and skips the item. Other fields default to null, 0,
     * false or "".
     */
    private static NewsfeedEntry parseItem(JSONObject object) throws JSONException {
        final String newsEntryId = object.getString("news_entry_id");
        final String moreId = optNonEmptyString(object, "more_id");
        final String newsId = object.getString("news_id");
        // A present but non-array "articles" value makes the nested getJSONArray throw. The caller
        // then skips this whole item, not just its children.
        final NewsfeedEntry[] articles = object.has("articles") ? parseArticles(object, "articles") : null;
        final boolean enableMoreButton = object.optBoolean("enable_more_button");
        final String hotTopicId = optNonEmptyString(object, "hot_topic_id");
        final NewsCategory categoryMeta = parseCategoryMeta(object, "category_meta");
        final String category = optNonEmptyString(object, "category");
        final String openType = optNonEmptyString(object, "open_type");
        final String originalUrl = optNonEmptyString(object, "original_url");
        final String recommendName = optNonEmptyString(object, "recommend_name");
        final String recommendType = optNonEmptyString(object, "recommend_type");
        final SocialInfo socialInfo = parseSocialInfo(object, "social_info");
        final String source = optNonEmptyString(object, "source");
        final String sourceName = optNonEmptyString(object, "source_name");
        final String summary = optNonEmptyString(object, "summary");
        final String[] thumbnails;
        final JSONArray thumbnailArray = object.optJSONArray("thumbnail");
        if (thumbnailArray == null) {
            thumbnails = null;
        } else {
            final ArrayList<String> thumbnailList = new ArrayList<>(thumbnailArray.length());
            for (int i = 0; i < thumbnailArray.length(); ++i) {
                final String uri = thumbnailArray.optString(i);
                // Empty elements are filtered out, e.g. ["a","","b"] gives {"a","b"}.
                if (uri != null && !uri.isEmpty()) {
                    thumbnailList.add(uri);
                }
            }
            thumbnails = thumbnailList.toArray(new String[thumbnailList.size()]);
        }
        final long timestamp = object.optLong("timestamp");
        final String title = optNonEmptyString(object, "title");
        // Unlike most strings here, type and infra_feedback keep optString's "" when missing
        // instead of becoming null.
        final String type = object.optString("type");
        final String infraFeedback = object.optString("infra_feedback");
        final String topImage = optNonEmptyString(object, "top_image");
        final String shareUrl = optNonEmptyString(object, "share_url");
        final NewsImage[] images = parseImages(object, "images");
        final VideoInfo videoInfo = parseVideoInfo(object, "video_info");
        final Publisher publisherInfo = parsePublisherInfo(object, "publisher_info");
        final String logo = optNonEmptyString(object, "logo");
        final String bgImage = optNonEmptyString(object, "bg_image");

        final JSONObject feedbackReasonObject = object.optJSONObject("feedback_reason_v2");
        final Pair<List<FeedbackReason>, List<FeedbackReason>> reasons = feedbackReasonObject == null ? null
                : FeedbackReasons.parseReasonPair(feedbackReasonObject);

        return new NewsfeedEntry(newsEntryId, newsId, moreId, articles, enableMoreButton, hotTopicId, categoryMeta,
                category, openType, originalUrl, recommendName, recommendType, socialInfo, source, sourceName, summary,
                thumbnails, timestamp, title, type, infraFeedback, topImage, shareUrl, images, videoInfo, publisherInfo,
                logo, bgImage, reasons != null ? reasons.first : null, reasons != null ? reasons.second : null);
    }

    /**
     * optString returns "" for a missing key, so missing and empty values both come back as null.
     * Any other string, including whitespace, is returned unchanged.
     */
    private static String optNonEmptyString(JSONObject object, String name) {
        final String string = object.optString(name);
        return string != null && string.isEmpty() ? null : string;
    }

    /**
     * Returns null only when the block is absent. A present block always yields a NewsCategory,
     * even if name, id and icon all end up null.
     */
    private static NewsCategory parseCategoryMeta(JSONObject object, String name) {
        final JSONObject categoryObject = object.optJSONObject(name);
        if (categoryObject != null) {
            String categoryName = categoryObject.optString("name");
            categoryName = categoryName != null && categoryName.isEmpty() ? null : categoryName;
            String categoryId = categoryObject.optString("id");
            categoryId = categoryId != null && categoryId.isEmpty() ? null : categoryId;
            String icon = categoryObject.optString("icon");
            icon = icon != null && icon.isEmpty() ? null : icon;
            return new NewsCategory(categoryName, categoryId, icon);
        }
        return null;
    }

    private static NewsImage[] parseImages(JSONObject object, String name) {
        final JSONArray imageArray = object.optJSONArray(name);
        if (imageArray == null) {
            return null;
        } else {
            // For example, [{"url":"u"}, 7] yields a NewsImage with width and height 0 in slot 0
            // and null in slot 1.
            final NewsImage[] result = new NewsImage[imageArray.length()];
            for (int i = 0; i < result.length; ++i) {
                final JSONObject itemObject = imageArray.optJSONObject(i);
                if (itemObject != null) {
                    String type = itemObject.optString("type");
                    type = type != null && type.isEmpty() ? null : type;
                    String url = itemObject.optString("url");
                    url = url != null && url.isEmpty() ? null : url;
                    String mp4Url = itemObject.optString("mp4_url");
                    mp4Url = mp4Url != null && mp4Url.isEmpty() ? null : mp4Url;

                    final int width = itemObject.optInt("width");
                    final int height = itemObject.optInt("height");

                    String description = itemObject.optString("description");
                    description = description != null && description.isEmpty() ? null : description;
                    String thumbnail = itemObject.optString("thumbnail");
                    thumbnail = thumbnail != null && thumbnail.isEmpty() ? null : thumbnail;

                    result[i] = new NewsImage(type, url, mp4Url, width, height, description, thumbnail);
                } else {
                    result[i] = null;
                }
            }
            return result;
        }
    }

    /**
     * Both counts and both people arrays are required. If any is missing or wrongly typed, the
     * JSONException is caught and the whole SocialInfo becomes null. Like and dislike counts
     * default to 0.
     */
    private static SocialInfo parseSocialInfo(JSONObject object, String name) {
        try {
            final JSONObject infoObject = object.optJSONObject(name);
            if (infoObject == null) {
                return null;
            } else {
                int totalSharedCount = infoObject.getInt("total_shared_count");
                int sharedCount = infoObject.getInt("shared_count");
                int totalLikeCount = infoObject.optInt("total_like_count", 0);
                int totalDislikeCount = infoObject.optInt("total_dislike_count", 0);
                final JSONArray sharedPeopleArray = infoObject.getJSONArray("shared_people");
                final ArrayList<String> sharedPeopleList = new ArrayList<>(sharedPeopleArray.length());
                for (int i = 0; i < sharedPeopleArray.length(); ++i) {
                    final String item = sharedPeopleArray.optString(i);
                    if (item != null && !item.isEmpty()) {
                        sharedPeopleList.add(item);
                    }
                }
                final String[] sharedPeople = new String[sharedPeopleList.size()];
                sharedPeopleList.toArray(sharedPeople);

                final JSONArray sharedPeopleNamesArray = infoObject.getJSONArray("shared_people_names");
                final List<String> sharedPeopleNameList = new ArrayList<>(sharedPeopleNamesArray.length());
                for (int i = 0; i < sharedPeopleNamesArray.length(); ++i) {
                    final String item = sharedPeopleNamesArray.optString(i);
                    if (item != null && !item.isEmpty()) {
                        sharedPeopleNameList.add(item);
                    }
                }
                final String[] sharedPeopleNames = new String[sharedPeopleNameList.size()];
                sharedPeopleNameList.toArray(sharedPeopleNames);


                final List<ReactionType> totalReactions;
                final JSONArray totalEmotions = infoObject.optJSONArray("total_emotions");
                // An absent or empty emotions array gives null rather than an empty list.
                // Non-object elements, and those whose name ReactionType.fromKey maps to null, are
                // skipped.
                if (totalEmotions != null && totalEmotions.length() > 0) {
                    totalReactions = new ArrayList<>(totalEmotions.length());
                    for (int i = 0; i < totalEmotions.length(); ++i) {
                        final JSONObject emotion = totalEmotions.optJSONObject(i);
                        if (emotion != null) {
                            final ReactionType reactionType = ReactionType.fromKey(emotion.optString("name"));
                            if (reactionType != null) {
                                totalReactions.add(reactionType);
                            }
                        }
                    }
                } else {
                    totalReactions = null;
                }


                return new SocialInfo(totalSharedCount,
                        sharedCount,
                        sharedPeople,
                        sharedPeopleNames,
                        totalLikeCount,
                        totalDislikeCount,
                        totalReactions);
            }
        } catch (JSONException ignored) {
            return null;
        }
    }

    private static VideoInfo parseVideoInfo(JSONObject object, String videoInfo) {
        final JSONObject infoObject = object.optJSONObject(videoInfo);
        if (infoObject == null) {
            return null;
        } else {
            final long viewCount = infoObject.optLong("view_count");
            final long uploadTime = infoObject.optLong("upload_time");
            final int duration = infoObject.optInt("duration");
            final int width = infoObject.optInt("width");
            final int height = infoObject.optInt("height");
            // auto_play_flag falls back to 0xff when absent, while every other missing video field
            // defaults to 0.
            final int autoPlayFlag = infoObject.optInt("auto_play_flag", 0xff);
            final int cardStyle = infoObject.optInt("card_style");
            return new VideoInfo(viewCount, uploadTime, duration, width, height, autoPlayFlag, cardStyle);
        }
    }

    /**
     * Returns null when the block is absent or Publisher.parse throws JSONException.
     */
    private static Publisher parsePublisherInfo(JSONObject object, String name) {
        try {
            final JSONObject publisherObject = object.optJSONObject(name);
            if (publisherObject != null) {
                return Publisher.parse(publisherObject);
            }
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * Throws JSONException only when the named key is missing or not an array. Per-element
     * failures are swallowed, so the result can be shorter than the JSON array: [validItem, "x",
     * itemWithoutNewsId] yields one entry.
     */
    public static NewsfeedEntry[] parseArticles(JSONObject object, String name) throws JSONException {
        final JSONArray infoArray = object.getJSONArray(name);
        final List<NewsfeedEntry> items = new ArrayList<>(infoArray.length());

        for (int i = 0; i < infoArray.length(); ++i) {
            try {
                final JSONObject infoObject = infoArray.optJSONObject(i);
                if (infoObject != null) {
                    items.add(parseItem(infoObject));
                }
            } catch (JSONException ignored) {
            }
        }
        // Entries keep the relative order of their source elements.
        return items.toArray(new NewsfeedEntry[items.size()]);
    }
}
