/*
 * Turns a parsed news list response into feed card objects and builds the URIs those cards open.
 * parse decodes the HTTP body as UTF-8, and buildCards walks the entries in response order,
 * choosing a builder by entry type and dropping any entry whose builder returns null. Builders
 * check the fields a card needs before constructing it, default social counts to zero when social
 * info is absent, and attach the channel given to the constructor; all but the cluster builder
 * also attach tracking data from buildTracking. The static helpers build article detail URIs from
 * the host config and merge like and debug parameters into a card URI.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedCardFactory {
    @SuppressWarnings("unused")
    private static final String TAG = FeedCardFactory.class.getSimpleName();

    /**
     * Host config whose article detail host and feature bits shape every settings URI built here.
     */
    private final HostConfig settings;
    /**
     * Channel stamped onto every card and cluster this factory builds.
     */
    private final RequestCallback channel;

    FeedCardFactory(HostConfig settings,
                    RequestCallback channel) {
        this.settings = settings;
        this.channel = channel;
    }

    /**
     * Returns the uri with client, like and optional debug parameters merged into its query,
     * handing back the same object when nothing would change.
     */
    public static Uri addLikeParams(Uri uri, int likeCount, String likeStatus,
                                    List<ReactionType> likeTypes) {
        // Opaque URIs such as mailto: have no query to edit, so they come back unchanged.
        if (!uri.isHierarchical()) {
            return uri;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("client", "mini");
        params.put("like_count", String.valueOf(likeCount));
        // like_status is added only when non-empty, so a null or "" status leaves any existing
        // value in the uri alone.
        if (!TextUtils.isEmpty(likeStatus)) {
            params.put("like_status", likeStatus);
        }
        // Reaction types are joined with "-" using each element's string form; a null list adds no
        // like_list, while an empty list adds an empty value.
        if (likeTypes != null) {
            params.put("like_list", TextUtils.join("-", likeTypes));
        }
        // Debug builds also set features and uid; features always has bit 4 set, so category
        // features of 1 become "5".
        if (BrowserInfo.isDebugEnabled()) {
            Map<String, String> debugParams = new HashMap<>();
            debugParams.put("features", String.valueOf(NewsFeedPrefs.getCategoriesFeatures() | 4));
            debugParams.put("uid", NewsFeedPrefs.getUserId());
            params.putAll(debugParams);
        }
        // Compares each wanted value with the one already in the uri; if every one matches, the
        // early return below skips rebuilding.
        boolean modified = false;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!entry.getValue().equals(StringUtils.getQueryParam(uri, entry.getKey()))) {
                modified = true;
                break;
            }
        }
        if (!modified) {
            return uri;
        }
        // The union of existing and new names drives the rebuild, so existing parameters survive;
        // being a HashSet, it does not keep the original parameter order.
        Set<String> names = new HashSet<>(uri.getQueryParameterNames());
        names.addAll(params.keySet());
        // clearQuery empties the query so each name is appended exactly once below, with new
        // values replacing old ones.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : names) {
            String value;
            if (params.containsKey(name)) {
                value = params.get(name);
            } else {
                // Names not being set keep the value StringUtils.getQueryParam reads for them from
                // the original uri.
                value = StringUtils.getQueryParam(uri, name);
            }
            builder.appendQueryParameter(name, value);
        }
        return builder.build();
    }

    /**
     * String overload; parses with Uri.parse and applies the same merge.
     */
    public static Uri addLikeParams(String uri, int likeCount, String likeStatus,
                                    List<ReactionType> likeTypes) {
        return addLikeParams(Uri.parse(uri), likeCount, likeStatus, likeTypes);
    }

    public static Uri buildNewsDetailUri(String id, URL base, int features) {
        Uri.Builder builder = new Uri.Builder();
        // The encoded setters copy the URL parts and the id as they are, without escaping, so the
        // id has to be URI-safe already.
        builder.scheme(base.getProtocol())
                .encodedAuthority(base.getAuthority())
                .encodedPath(base.getPath())
                .appendEncodedPath("news/detail")
                .appendEncodedPath(id)
                .appendQueryParameter("features", String.valueOf(features));
        return builder.build();
    }

    /**
     * Maps the entry's open type string to an ArticleOpenType; null and any unrecognized value
     * give AUTO.
     */
    private static ArticleOpenType parseQuality(String quality) {
        return "original".equals(quality) ? ArticleOpenType.ORIGINAL
                : "transcoded".equals(quality) ? ArticleOpenType.TRANSCODED
                : ArticleOpenType.AUTO;
    }

    /**
     * Builds a plain article card, or returns null when the title, category, original URL, news id
     * or a non-empty first thumbnail is missing.
     */
    private FeedArticle buildArticle(String requestId, NewsEntry entry,
                                      String feedbackId) {
        if (entry.title == null || entry.category == null || entry.originalUrl == null ||
                entry.newsId == null || entry.thumbnails == null || entry.thumbnails.length == 0 ||
                TextUtils.isEmpty(entry.thumbnails[0])) {
            return null;
        }
        // Only the first thumbnail is used for a plain article; further entries are ignored.
        Uri thumbnail = Uri.parse(entry.thumbnails[0]);
        if (thumbnail == null) {
            return null;
        }

        // Category id and name stay null when the entry has no category metadata.
        String categoryId = null;
        String categoryName = null;
        if (entry.categoryMeta != null) {
            categoryId = entry.categoryMeta.id;
            categoryName = entry.categoryMeta.title;
        }
        // Without social info, counts fall back to 0 and the emotion list to null; the same
        // defaults recur in the other builders.
        int likeCount = entry.socialInfo != null ? entry.socialInfo.likeCount : 0;
        int commentCount = entry.socialInfo != null ? entry.socialInfo.commentCount : 0;
        int shareCount = entry.socialInfo != null ? entry.socialInfo.shareCount : 0;
        List<ReactionType> emotionList = entry.socialInfo != null ? entry.socialInfo.emotionList : null;
        Uri uri = Uri.parse(entry.originalUrl);
        if (uri == null) {
            return null;
        }
        // The source link is converted with StringUtils.toUri and, unlike the original URL, is not
        // checked before use.
        Uri sourceUri = StringUtils.toUri(entry.source);
        return new FeedArticle(entry.title, entry.type, entry.summary, entry.sourceName,
                thumbnail, parseQuality(entry.openType), buildSettingsUri(entry.newsId),
                uri, sourceUri, entry.timestamp, categoryId, categoryName,
                likeCount, commentCount, shareCount, emotionList, entry.newsId,
                buildTracking(requestId, entry, feedbackId), entry.feedbackReasons,
                entry.feedbackReasonNames, channel);
    }

    /**
     * Builds the detail URI for a news id from the configured article detail host and feature
     * bits.
     */
    private Uri buildSettingsUri(String id) {
        return buildNewsDetailUri(id, settings.endpoint.articleDetailHost, settings.features);
    }

    /**
     * Packs the request and feedback ids with the entry's id, more id, hot topic id, category,
     * recommend type and infra feedback into the tracking record a card carries.
     */
    private static ArticleMeta buildTracking(String requestId, NewsEntry entry,
                                             String feedbackId) {
        return new ArticleMeta(requestId, entry.newsEntryId, entry.moreId, entry.hotTopicId,
                entry.category, entry.recommendType, entry.infraFeedback, feedbackId);
    }

    /**
     * Builds a cluster card from the entry's child articles, returning null only when the title is
     * missing or there are no children.
     */
    private FeedCluster buildSection(String requestId, NewsEntry entry,
                                     String feedbackId) {
        if (entry.articles == null || entry.articles.length == 0 || entry.title == null) {
            return null;
        }
        List<FeedArticle> cards = new ArrayList<>();
        for (NewsEntry child : entry.articles) {
            FeedArticle article;
            // The parent's type chooses how every child is built: "double_videos" children become
            // video cards, "publishers" children publisher cards, and anything else plain
            // articles.
            switch (entry.type) {
                case "double_videos":
                    article = buildVideo(requestId, child, feedbackId);
                    break;
                case "publishers":
                    article = buildPublisher(requestId, child, feedbackId);
                    break;
                default:
                    article = buildArticle(requestId, child, feedbackId);
                    break;
            }
            // Children that fail their builder are skipped, so the cluster may end up with fewer
            // cards than children, or none.
            if (article != null) {
                cards.add(article);
            }
        }
        // For hot_topic and local_news the second argument is the entry's hot topic id; for every
        // other type it is the type string itself.
        return new FeedCluster(entry.title,
                entry.type.equals("hot_topic") || entry.type.equals("local_news") ? entry.hotTopicId : entry.type,
                null, entry.moreId, entry.type, channel, cards);
    }

    /**
     * Builds a gallery card, needing a title, category, at least three non-empty thumbnails and at
     * least one image.
     */
    private FeedGalleryArticle buildGallery(String requestId, NewsEntry entry,
                                            String feedbackId) {
        if (entry.title == null || entry.category == null || entry.thumbnails == null ||
                entry.thumbnails.length < 3 || TextUtils.isEmpty(entry.thumbnails[0]) ||
                TextUtils.isEmpty(entry.thumbnails[1]) || TextUtils.isEmpty(entry.thumbnails[2]) ||
                entry.images == null || entry.images.length == 0) {
            return null;
        }

        // Capacity is sized to the raw image count; invalid images are filtered out below.
        List<GalleryImage> images = new ArrayList<>(entry.images.length);
        for (NewsImage item : entry.images) {
            // Images need positive width and height; null items are skipped.
            if (item != null && item.width > 0 && item.height > 0) {
                Uri normalImage = StringUtils.toUri(item.normalUrl);
                Uri animatedImage = StringUtils.toUri(item.animatedUrl);
                Uri thumbnail = StringUtils.toUri(item.thumbnail);
                boolean imageValid;
                // The URL an image needs depends on its type: "normal" needs a normal URL, "gif"
                // and "mp4" need an animated URL, and any other type is rejected even if URLs are
                // present.
                if ("normal".equals(item.type)) {
                    imageValid = normalImage != null;
                } else if ("gif".equals(item.type)) {
                    imageValid = animatedImage != null;
                } else if ("mp4".equals(item.type)) {
                    imageValid = animatedImage != null;
                } else {
                    imageValid = false;
                }
                if (imageValid) {
                    images.add(new GalleryImage(
                            normalImage, animatedImage, thumbnail,
                            item.caption, item.width, item.height));
                }
            }
        }
        // A gallery whose images were all rejected is dropped entirely.
        if (images.isEmpty()) {
            return null;
        }

        // Every thumbnail, not just the first three, is kept when StringUtils.toUri returns a
        // non-null Uri for it.
        List<Uri> thumbnails = new ArrayList<>(entry.thumbnails.length);
        for (String thumbnail : entry.thumbnails) {
            Uri uri = StringUtils.toUri(thumbnail);
            if (uri != null) {
                thumbnails.add(uri);
            }
        }
        if (thumbnails.isEmpty()) {
            return null;
        }

        String categoryId = null;
        String categoryName = null;
        if (entry.categoryMeta != null) {
            categoryId = entry.categoryMeta.id;
            categoryName = entry.categoryMeta.title;
        }
        int likeCount = entry.socialInfo != null ? entry.socialInfo.likeCount : 0;
        int commentCount = entry.socialInfo != null ? entry.socialInfo.commentCount : 0;
        int shareCount = entry.socialInfo != null ? entry.socialInfo.shareCount : 0;
        List<ReactionType> emotionList = entry.socialInfo != null ? entry.socialInfo.emotionList : null;
        Uri sourceUri = StringUtils.toUri(entry.source);
        return new FeedGalleryArticle(entry.title, entry.type, entry.sourceName,
                sourceUri, entry.timestamp, categoryId, categoryName,
                likeCount, commentCount, shareCount, emotionList,
                entry.newsId, thumbnails, images,
                buildTracking(requestId, entry, feedbackId), entry.feedbackReasons,
                entry.feedbackReasonNames, channel);
    }

    /**
     * Builds a video card; it needs a title, category, original URL, a non-null first thumbnail
     * and video info, but unlike plain articles not a news id.
     */
    private Badge buildVideo(String requestId, NewsEntry entry,
                             String feedbackId) {
        if (entry.title == null || entry.category == null || entry.originalUrl == null ||
                entry.thumbnails == null || entry.thumbnails.length == 0 ||
                entry.thumbnails[0] == null || entry.videoInfo == null) {
            return null;
        }

        // Thumbnails that do not convert are dropped; the card is built only if at least one
        // survives.
        List<Uri> thumbnails = new ArrayList<>(entry.thumbnails.length);
        for (String thumbnail : entry.thumbnails) {
            Uri uri = StringUtils.toUri(thumbnail);
            if (uri != null) {
                thumbnails.add(uri);
            }
        }
        if (thumbnails.isEmpty()) {
            return null;
        }

        String categoryId = null;
        String categoryName = null;
        if (entry.categoryMeta != null) {
            categoryId = entry.categoryMeta.id;
            categoryName = entry.categoryMeta.title;
        }
        int likeCount = entry.socialInfo != null ? entry.socialInfo.likeCount : 0;
        int commentCount = entry.socialInfo != null ? entry.socialInfo.commentCount : 0;
        int shareCount = entry.socialInfo != null ? entry.socialInfo.shareCount : 0;
        List<ReactionType> emotionList = entry.socialInfo != null ? entry.socialInfo.emotionList : null;
        Uri sourceUri = StringUtils.toUri(entry.source);
        Uri contentUri = Uri.parse(entry.originalUrl);
        if (contentUri == null) {
            return null;
        }
        Uri logo = StringUtils.toUri(entry.logo);
        Badge badge = new Badge(entry.title, entry.type, entry.sourceName,
                contentUri, sourceUri, entry.timestamp, categoryId, categoryName,
                likeCount, commentCount, shareCount, emotionList, entry.newsId, thumbnails,
                entry.videoInfo.videoId, entry.videoInfo.videoUrl, entry.videoInfo.duration,
                entry.videoInfo.width, entry.videoInfo.height, entry.videoInfo.viewCount,
                logo, entry.videoInfo.caption, entry.publisherInfo,
                buildTracking(requestId, entry, feedbackId), entry.feedbackReasons,
                entry.feedbackReasonNames, channel);
        // Layout type, upload time and auto-play flag are not constructor parameters, so they are
        // copied from the video info after construction.
        badge.layoutType = entry.videoInfo.cardStyle;
        badge.uploadTime = entry.videoInfo.uploadTime;
        badge.autoPlayFlag = entry.videoInfo.autoPlayFlag;
        return badge;
    }

    /**
     * Builds a publisher card; the publisher info is the only required field.
     */
    private FeedAdArticle buildPublisher(String requestId, NewsEntry entry,
                                         String feedbackId) {
        if (entry.publisherInfo == null) {
            return null;
        }
        return new FeedAdArticle(entry.type, entry.timestamp,
                entry.publisherInfo, buildTracking(requestId, entry, feedbackId), channel);
    }

    /** The items of a news list response body. */
    public final List<CityItem> parse(HttpResponse response, String feedbackId) throws JSONException {
        // The body bytes are decoded as UTF-8 before NewsResponse.parse, and any JSONException it
        // throws is passed on to the caller.
        return buildCards(NewsResponse.parse(new String(response.getBody(), StandardCharsets.UTF_8)), feedbackId);
    }

    /**
     * Maps each entry to at most one card by its type string and keeps the results in response
     * order; entries of unknown type or that fail validation are left out.
     */
    final List<CityItem> buildCards(NewsResponse response,
                                    String feedbackId) {
        // Sized for the best case of one card per entry.
        List<CityItem> out = new ArrayList<>(response.entries.length);
        for (NewsEntry entry : response.entries) {
            CityItem info;
            // Type matching is exact and case-sensitive.
            if (entry.type.equals("normal")) {
                info = buildArticle(response.requestId, entry, feedbackId);
            } else if (entry.type.equals("hot_topic") ||
                    entry.type.equals("trending") ||
                    entry.type.equals("local_news") ||
                    entry.type.equals("publishers") ||
                    entry.type.equals("double_videos")) {
                // "publishers" (plural) is built here as a cluster, while "publisher" (singular)
                // is handled as a single card further down.
                info = buildSection(response.requestId, entry, feedbackId);
            } else if (entry.type.equals("multi_image")) {
                info = null;
                // Multi-image cards need exactly three non-empty thumbnails, plus title, category,
                // original URL and news id; a fourth thumbnail rejects the entry, unlike the
                // gallery check, which accepts three or more.
                if (entry.title != null && entry.category != null && entry.originalUrl != null &&
                        entry.newsId != null && entry.thumbnails != null && entry.thumbnails.length == 3 &&
                        !TextUtils.isEmpty(entry.thumbnails[0]) && !TextUtils.isEmpty(entry.thumbnails[1]) &&
                        !TextUtils.isEmpty(entry.thumbnails[2])) {
                    // Each thumbnail parse is checked in turn, and info stays null if any step
                    // fails.
                    Uri thumbnail = Uri.parse(entry.thumbnails[0]);
                    if (thumbnail != null) {
                        Uri secondThumbnail = Uri.parse(entry.thumbnails[1]);
                        if (secondThumbnail != null) {
                            Uri thirdThumbnail = Uri.parse(entry.thumbnails[2]);
                            if (thirdThumbnail != null) {
                                String categoryId = null;
                                String categoryName = null;
                                if (entry.categoryMeta != null) {
                                    categoryId = entry.categoryMeta.id;
                                    categoryName = entry.categoryMeta.title;
                                }
                                int likeCount = entry.socialInfo != null ? entry.socialInfo.likeCount : 0;
                                int commentCount = entry.socialInfo != null ? entry.socialInfo.commentCount : 0;
                                int shareCount = entry.socialInfo != null ? entry.socialInfo.shareCount : 0;
                                List<ReactionType> emotionList = entry.socialInfo != null ? entry.socialInfo.emotionList : null;
                                Uri uri = Uri.parse(entry.originalUrl);
                                if (uri != null) {
                                    Uri sourceUri = StringUtils.toUri(entry.source);
                                    // The first thumbnail is the main image, and the second and
                                    // third go in their own constructor slots.
                                    info = new MultiImageArticle(entry.title, entry.type, entry.summary,
                                            entry.sourceName, thumbnail, parseQuality(entry.openType),
                                            buildSettingsUri(entry.newsId), uri, sourceUri, entry.timestamp,
                                            categoryId, categoryName, likeCount, commentCount, shareCount,
                                            emotionList, entry.newsId, secondThumbnail, thirdThumbnail,
                                            buildTracking(response.requestId, entry, feedbackId),
                                            entry.feedbackReasons, entry.feedbackReasonNames, channel);
                                }
                            }
                        }
                    }
                }
            } else if (entry.type.equals("gif") ||
                    entry.type.equals("image_gallery") ||
                    entry.type.equals("mp4")) {
                // gif, image_gallery and mp4 share the gallery builder, which then checks each
                // image's own type.
                info = buildGallery(response.requestId, entry, feedbackId);
            } else if (entry.type.equals("video")) {
                info = buildVideo(response.requestId, entry, feedbackId);
            } else if (entry.type.equals("top_news")) {
                info = null;
                // Top news cards need the same fields as a plain article plus a logo.
                if (entry.title != null && entry.category != null && entry.originalUrl != null &&
                        entry.newsId != null && entry.thumbnails != null && entry.thumbnails.length != 0 &&
                        !TextUtils.isEmpty(entry.thumbnails[0]) && entry.logo != null) {
                    Uri thumbnail = Uri.parse(entry.thumbnails[0]);
                    if (thumbnail != null) {
                        // The logo is parsed with Uri.parse here, not StringUtils.toUri as for
                        // video cards.
                        Uri logo = Uri.parse(entry.logo);
                        if (logo != null) {
                            String categoryId = null;
                            String categoryName = null;
                            if (entry.categoryMeta != null) {
                                categoryId = entry.categoryMeta.id;
                                categoryName = entry.categoryMeta.title;
                            }
                            int likeCount = entry.socialInfo != null ? entry.socialInfo.likeCount : 0;
                            int commentCount = entry.socialInfo != null ? entry.socialInfo.commentCount : 0;
                            int shareCount = entry.socialInfo != null ? entry.socialInfo.shareCount : 0;
                            List<ReactionType> emotionList = entry.socialInfo != null ? entry.socialInfo.emotionList : null;
                            Uri uri = Uri.parse(entry.originalUrl);
                            if (uri != null) {
                                Uri sourceUri = StringUtils.toUri(entry.source);
                                info = new TopNewsArticle(entry.title, entry.type, entry.summary,
                                        entry.sourceName, thumbnail, parseQuality(entry.openType),
                                        buildSettingsUri(entry.newsId), uri, sourceUri, entry.timestamp,
                                        categoryId, categoryName, likeCount, commentCount, shareCount,
                                        emotionList, entry.newsId, logo,
                                        buildTracking(response.requestId, entry, feedbackId),
                                        entry.feedbackReasons, entry.feedbackReasonNames, channel);
                            }
                        }
                    }
                }
            } else if (entry.type.equals("publisher")) {
                // A single publisher entry becomes one publisher card, not a cluster.
                info = buildPublisher(response.requestId, entry, feedbackId);
            } else {
                info = null;
            }
            // null marks a dropped entry, whether from an unknown type or failed validation.
            if (info != null) {
                out.add(info);
            }
        }
        return out;
    }
}
