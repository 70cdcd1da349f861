/*
 * Keeps one channel's feed items in memory and mirrors them to two content-provider tables, one
 * with a row per article or group and one with a row per image. The constructor starts a
 * StreamLoadTask that reads stored rows through loadItems. Until its onPostExecute sets items,
 * every list operation goes to pendingItems, which are then appended after the stored items, and
 * queued runnables are released. saveItems with articleValues and groupValues turns items into
 * rows, and readItem, readArticle, readGroup and loadImages rebuild them, so the column order and
 * the group-then-children row order must agree on both sides.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every query, delete and insert is scoped to stream.streamId, so instances for different streams
 * share the tables without touching each other's rows.
 */
public class NewsStreamCache implements StreamItemStore<NewsFeedItem> {
    private static final String TAG = NewsStreamCache.class.getSimpleName();

    /**
     * Readers fetch columns by position in this array, so readArticle's indices (for example 23
     * for opentype and 47 for share_url) depend on this order; inserting a name here shifts every
     * later index.
     */
    static final String[] ARTICLE_COLUMNS = {"article_id", "secondary_id", "title", "type",
            "summary", "original_img_url", "insta_url", "page_url", "source_url", "source_name", "date_time",
            "request_id", "more_id", "hot_topic_id", "category", "recommend_type", "infra_feedback",
            "related_original_news_entry_id", "category_name", "share_count", "secondary_img_url",
            "tertiary_img_url", "category_id", "opentype", "news_id", "video_view_count",
            "video_upload_timestamp", "video_duration", "video_width", "video_height",
            "video_auto_play_flag", "like_count", "dislike_count", "logo_url",
            "video_card_style", "feedback_reason_map", "emotions", "publisher_id", "publisher_name",
            "publisher_logo", "publisher_description", "publisher_reason", "publisher_last_update_time",
            "publisher_subscribers", "publisher_posts", "publisher_infra_feedback", "bg_image", "share_url"};
    
    /**
     * loadImages reads these by position: 1 image_url, 2 video_url, 3 thumbnail_url, 4
     * description, 5 width, 6 height.
     */
    private static final String[] IMAGE_COLUMNS =
            {"article_id", "image_url", "video_url", "thumbnail_url", "description", "width", "height"};
    /**
     * Takes the article id first and the stream id second, matching the argument array built in
     * findArticle.
     */
    private static final String ARTICLE_STREAM_SELECTION = String.format("%s=? AND %s=?",
            "article_id", "stream_id");
    /**
     * Same argument order as the article selection: article id, then stream id, as loadImages
     * passes them.
     */
    private static final String IMAGE_STREAM_SELECTION =
            String.format("%s=? AND %s=?", "article_id", "stream_id");
    /**
     * Runnables posted here wait until the loader calls start() after the load completes.
     */
    final DeferredExecutor executor = new DeferredExecutor();
    /**
     * Called by notifyListeners after replaceAll, or after removeItems has actually removed
     * something.
     */
    public final Set<ItemsChangedListener> listeners = new HashSet<>();
    /**
     * Started in the constructor; its onPostExecute fills items, merges pendingItems and starts
     * the executor.
     */
    private final StreamLoadTask loader;
    /**
     * Collects items added before loading finishes, because getItems returns this list while items
     * is null.
     */
    final List<NewsFeedItem> pendingItems = new ArrayList<>();
    /**
     * Null until the load completes, then the loaded rows plus any pending items; this null check
     * is how the class tells the two phases apart.
     */
    public List<NewsFeedItem> items;
    final Context context;
    final ChannelFeed stream;
    /**
     * Single-element argument array reused for every stream_id=? query and delete.
     */
    final String[] streamIdArgs;

    public NewsStreamCache(Context context, ChannelFeed stream) {
        this.loader = new StreamLoadTask(this, (byte) 0);
        this.context = context;
        this.stream = stream;
        this.streamIdArgs = new String[]{stream.streamId};
        // Started last because the task reads context, stream and streamIdArgs from this instance.
        loader.start();
    }

    /**
     * Reads every article row of the stream in provider order and keeps only rows that rebuild
     * into items; a null cursor or no rows gives an empty list, never null.
     */
    static List<NewsFeedItem> loadItems(Context context, ChannelFeed stream, String[] streamIdArgs) {
        List<NewsFeedItem> items = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(
                ArticlesContract.CONTENT_URI, ARTICLE_COLUMNS,
                "stream_id=?", streamIdArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // readItem may advance the cursor past a group's child rows, so the following
                    // moveToNext continues after the whole group.
                    NewsFeedItem item = readItem(context, stream, cursor);
                    if (item != null) {
                        items.add(item);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return items;
    }

    /**
     * Replaces this stream's rows. Only NewsfeedArticle and non-"publishers" NewsCluster items are
     * written, and a group's row always precedes its children's rows. The article rows are always
     * replaced, so an empty list clears them; image rows only when there are new ones.
     */
    static void saveItems(Context context, ChannelFeed stream, String[] streamIdArgs,
                          List<NewsFeedItem> items) {
        ArrayList<ContentValues> values = new ArrayList<>(items.size());
        List<ContentValues> imageValues = new ArrayList<>();
        for (NewsFeedItem item : items) {
            // Items of any other class, and groups typed publishers, get no rows and so are absent
            // after the next load.
            if (item instanceof NewsfeedArticle) {
                values.add(articleValues(stream, (NewsfeedArticle) item, null, imageValues));
            } else if (item instanceof NewsCluster && !"publishers".equals(item.type)) {
                values.addAll(groupValues(stream, (NewsCluster) item, imageValues));
            }
        }

        ContentValues[] valueArray;
        // The deletion runs only after all values are built, so an exception while building leaves
        // the stored rows as they were.
        context.getContentResolver().delete(
                ArticlesContract.CONTENT_URI, "stream_id=?", streamIdArgs);
        if (!values.isEmpty()) {
            valueArray = new ContentValues[values.size()];
            context.getContentResolver().bulkInsert(
                    ArticlesContract.CONTENT_URI, values.toArray(valueArray));
        }
        if (!imageValues.isEmpty()) {
            context.getContentResolver().delete(
                    ImagesContract.CONTENT_URI, "stream_id=?", streamIdArgs);
            valueArray = new ContentValues[imageValues.size()];
            context.getContentResolver().bulkInsert(ImagesContract.CONTENT_URI,
                    imageValues.toArray(valueArray));
        }
    }

    /**
     * The runnable goes to the deferred executor, which the loader starts only after items is
     * filled and the pending items are merged, so the runnable sees the full list.
     */
    @Override
    public final void runWhenLoaded(Runnable runnable) {
        MainThread.prepare();
        executor.execute(runnable);
    }

    /**
     * Before loading finishes this returns pendingItems, so size, adds and removals all act on
     * that list. Example: with 3 stored items and 2 added early, the merged list holds 5, with the
     * stored ones first.
     */
    public final List<NewsFeedItem> getItems() {
        if (items != null) {
            return items;
        }
        return pendingItems;
    }

    /**
     * Sorts one article's image rows into two lists. Rows with neither an image nor a video URL
     * become thumbnails in buttonImages. Rows with an image or video URL become GalleryImage
     * entries when cardImages is non-null. Rows whose image and video URLs are equal are dropped.
     */
    private static void loadImages(Context context, ChannelFeed stream, String articleId,
                           List<Uri> buttonImages, List<GalleryImage> cardImages) {
        String[] selectionArgs = {articleId, stream.streamId};
        Cursor cursor = context.getContentResolver().query(
                ImagesContract.CONTENT_URI, IMAGE_COLUMNS,
                IMAGE_STREAM_SELECTION, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // A missing thumbnail throws and the catch below skips only this row; a
                        // missing width or height does the same.
                        String thumbnailUri = getRequiredString(cursor, 3);
                        String imageString = getOptionalString(cursor, 1);
                        String videoString = getOptionalString(cursor, 2);
                        if (imageString == null && videoString == null) {
                            buttonImages.add(Uri.parse(thumbnailUri));
                        } else if (imageString == null || !imageString.equals(videoString)) {
                            if (cardImages != null) {
                                String description = getOptionalString(cursor, 4);
                                int width = getRequiredInt(cursor, 5);
                                int height = getRequiredInt(cursor, 6);
                                cardImages.add(new GalleryImage(StringUtils.toUri(imageString),
                                        StringUtils.toUri(videoString), Uri.parse(thumbnailUri),
                                        description, width, height));
                            }
                        }
                    } catch (IllegalArgumentException e) {
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Turns a NULL column into IllegalArgumentException, which readArticle, readGroup and
     * loadImages catch to drop the whole item or image row.
     */
    private static String getRequiredString(Cursor cursor, int index)
            throws IllegalArgumentException {
        if (cursor.isNull(index)) {
            throw new IllegalArgumentException("Value cannot be NULL");
        }
        return cursor.getString(index);
    }

    private static String getOptionalString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long getRequiredLong(Cursor cursor, int index) throws IllegalArgumentException {
        if (cursor.isNull(index)) {
            throw new IllegalArgumentException("Value cannot be NULL");
        }
        return cursor.getLong(index);
    }

    private static int getRequiredInt(Cursor cursor, int index) throws IllegalArgumentException {
        if (cursor.isNull(index)) {
            throw new IllegalArgumentException("Value cannot be NULL");
        }
        return cursor.getInt(index);
    }

    /**
     * Boxed so callers can tell NULL apart from 0 and apply their own default.
     */
    private static Integer getOptionalInt(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * Dispatches on the list type of the type column. Standard rows become articles, and special
     * rows become groups that also consume their child rows. Any other type yields null, so the
     * caller skips the row.
     */
    private static NewsFeedItem readItem(Context context, ChannelFeed stream, Cursor cursor) {
        NewsFeedItem item = null;
        String type = cursor.getString(3);
        switch (ArticleListType.typeForName(type)) {
            case ArticleListType.TYPE_STANDARD: {
                item = readArticle(context, stream, cursor, type);
                break;
            }
            case ArticleListType.TYPE_SPECIAL: {
                item = readGroup(context, stream, cursor, type);
            }
        }
        return item;
    }

    /**
     * Builds a group from its own row plus the run of rows right after it whose secondary_id
     * equals the group's article_id, as groupValues writes them. This relies on rows returning in
     * insertion order, since no sort order is given. Example: rows g1, a(g1), b(g1), c give a
     * group of a and b, and the caller reads c next.
     */
    private static NewsCluster readGroup(Context context, ChannelFeed stream, Cursor cursor,
                                         String type) {
        NewsCluster group = null;
        try {
            String id = cursor.getString(0);
            String title = cursor.getString(2);
            String moreId = cursor.getString(12);
            // A group row without a secondary_id throws here before the cursor moves, so null is
            // returned and the caller then reads the child rows as top-level items.
            String name = getRequiredString(cursor, 1);

            List<NewsfeedArticle> articles = new ArrayList<>();
            NewsfeedArticle article;
            // The group's articles follow it directly and carry its id as secondary id.
            while (cursor.moveToNext()) {
                if (cursor.isNull(1) ||
                        !cursor.getString(1).equals(id)) {
                    // Steps back onto the last consumed row so the caller's moveToNext lands on
                    // the first row outside the group.
                    cursor.moveToPrevious();
                    break;
                } else {
                    NewsFeedItem item = readItem(context, stream, cursor);
                    // Children that fail to rebuild are left out rather than failing the group.
                    if (item != null) {
                        article = (NewsfeedArticle) item;
                        articles.add(article);
                    }
                }
            }
            group = new NewsCluster(title, name, id, moreId, type, stream, articles);
        } catch (IllegalArgumentException e) {
        }
        return group;
    }

    /**
     * Parses the comma-joined emotions column written by articleValues. Null stays null, and keys
     * that ReactionType.fromKey does not recognise are skipped, so a value with no known keys
     * gives an empty list.
     */
    private static List<ReactionType> parseTypes(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        List<ReactionType> types = new ArrayList<>(parts.length);
        for (String s : parts) {
            ReactionType type = ReactionType.fromKey(s);
            if (type != null) {
                types.add(type);
            }
        }
        return types;
    }

    /**
     * Rebuilds one article row into the subclass chosen by its type string. A missing required
     * column or an unknown open type raises IllegalArgumentException, which the final catch turns
     * into null, so the row is dropped.
     */
    private static NewsfeedArticle readArticle(Context context, ChannelFeed stream, Cursor cursor,
                                     String type) {
        try {
            String articleId = cursor.getString(0);
            String newsId = getOptionalString(cursor, 24);
            String title = cursor.getString(2);
            // The image URL, request id, timestamp and open type are required for every article
            // type.
            String imageUrl = getRequiredString(cursor, 5);
            String requestId = getRequiredString(cursor, 11);

            String summary = getOptionalString(cursor, 4);
            String instaUrl = getOptionalString(cursor, 6);
            String pageUrl = getOptionalString(cursor, 7);
            String sourceUrl = getOptionalString(cursor, 8);
            String shareUrl = getOptionalString(cursor, 47);
            String sourceName = getOptionalString(cursor, 9);
            long timestamp = getRequiredLong(cursor, 10);

            String moreId = getOptionalString(cursor, 12);
            String hotTopicId = getOptionalString(cursor, 13);
            String category = getOptionalString(cursor, 14);
            String recommendType = getOptionalString(cursor, 15);
            String infraFeedback = getOptionalString(cursor, 16);
            String relatedEntryId = getOptionalString(cursor, 17);
            String categoryName = getOptionalString(cursor, 18);
            String categoryId = getOptionalString(cursor, 22);

            Integer shareCount = getOptionalInt(cursor, 19);
            Integer likeCount = getOptionalInt(cursor, 31);
            Integer dislikeCount = getOptionalInt(cursor, 32);
            List<ReactionType> reactionTypes = parseTypes(getOptionalString(cursor, 36));

            Pair reasonPair = null;
            // Malformed JSON in the reason map is ignored, leaving both the header and footer
            // reason lists null.
            String reasons = getOptionalString(cursor, 35);
            if (reasons != null) {
                try {
                    reasonPair = FeedbackReasons.parseReasonPair(new JSONObject(reasons));
                } catch (JSONException e) {
                }
            }

            ArticleOpenType openType;
            int openTypeValue = getRequiredInt(cursor, 23);
            // For a stored -1 the open type is derived: galleries get NONE, other articles need
            // both an insta and a page URL or are dropped, and the rest get AUTO.
            if (openTypeValue == -1) {
                if ("image_gallery".equals(type)) {
                    openType = ArticleOpenType.NONE;
                } else if (instaUrl == null || pageUrl == null) {
                    return null;
                } else {
                    openType = ArticleOpenType.AUTO;
                }
            } else {
                openType = openTypeFromValue(openTypeValue);
            }

            ArticleRefs refs = new ArticleRefs(
                    requestId, articleId, moreId, hotTopicId, category, recommendType, infraFeedback, relatedEntryId, title);
            
            NewsfeedArticle item;
            // multi_image rows also require the secondary and tertiary image URLs, used as banner
            // and logo.
            if ("multi_image".equals(type)) {
                String bannerUri = getRequiredString(cursor, 20);
                String logoUri = getRequiredString(cursor, 21);
                item = new SponsoredNews(title, type, summary, sourceName, Uri.parse(imageUrl),
                        openType, Uri.parse(instaUrl), Uri.parse(pageUrl), StringUtils.toUri(sourceUrl),
                        timestamp, categoryName, categoryId, shareCount != null ? shareCount : 0,
                        likeCount != null ? likeCount : 0, dislikeCount != null ? dislikeCount : 0,
                        reactionTypes, StringUtils.toUri(shareUrl), newsId,
                        Uri.parse(bannerUri), Uri.parse(logoUri), refs,
                        reasonPair != null ? (List) reasonPair.first : null,
                        reasonPair != null ? (List) reasonPair.second : null, stream);
            } else if ("image_gallery".equals(type)) {
                // A gallery is dropped unless at least one thumbnail-only row and one gallery row
                // exist for this article.
                List<Uri> brandingImages = new ArrayList<>();
                List<GalleryImage> cardImages = new ArrayList<>();
                loadImages(context, stream, articleId, brandingImages, cardImages);
                if (cardImages.isEmpty() || brandingImages.isEmpty()) {
                    return null;
                }
                item = new MultiImageNews(title, type, sourceName, StringUtils.toUri(sourceUrl), timestamp,
                        categoryName, categoryId, shareCount != null ? shareCount : 0,
                        likeCount != null ? likeCount : 0, dislikeCount != null ? dislikeCount : 0,
                        reactionTypes, StringUtils.toUri(shareUrl), newsId,
                        brandingImages, cardImages, refs, reasonPair != null ? (List) reasonPair.first : null,
                        reasonPair != null ? (List) reasonPair.second : null, stream);
            } else if ("video".equals(type)) {
                long viewCount = getRequiredLong(cursor, 25);
                long uploadTimestamp = getRequiredLong(cursor, 26);
                int duration = getRequiredInt(cursor, 27);
                int width = getRequiredInt(cursor, 28);
                int height = getRequiredInt(cursor, 29);
                Integer autoPlay = getOptionalInt(cursor, 30);
                // A NULL auto-play flag defaults to 255, and a NULL card style defaults to 0
                // below.
                autoPlay = autoPlay == null ? 255 : autoPlay;
                String logo = getOptionalString(cursor, 33);
                Integer cardStyle = getOptionalInt(cursor, 34);
                cardStyle = cardStyle == null ? 0 : cardStyle;
                Publisher publisher = null;
                String id = getOptionalString(cursor, 37);
                String publisherName = getOptionalString(cursor, 38);
                String publisherLogo = getOptionalString(cursor, 39);
                // A publisher is built only when id, name and logo are all present. Its update
                // time, subscriber count and post count are then required, and a missing one drops
                // the whole video item.
                if (id != null && publisherName != null && publisherLogo != null) {
                    publisher = new Publisher(id, publisherName, publisherLogo,
                            getOptionalString(cursor, 40),
                            getOptionalString(cursor, 41),
                            getRequiredLong(cursor, 42),
                            getRequiredInt(cursor, 43),
                            getRequiredInt(cursor, 44),
                            getOptionalString(cursor, 45));
                }
                List<Uri> images = new ArrayList<>();
                // Passing null for cardImages keeps only thumbnail-only rows; a video with none of
                // them is dropped.
                loadImages(context, stream, articleId, images, null);
                if (images.isEmpty()) {
                    return null;
                }
                item = new ExtendedNews(title, type, sourceName, Uri.parse(pageUrl),
                        StringUtils.toUri(sourceUrl), timestamp, categoryName, categoryId,
                        shareCount != null ? shareCount : 0, likeCount != null ? likeCount : 0,
                        dislikeCount != null ? dislikeCount : 0, reactionTypes, StringUtils.toUri(shareUrl), newsId,
                        images, viewCount, uploadTimestamp, duration, width, height, autoPlay,
                        StringUtils.toUri(logo), cardStyle, publisher, refs,
                        reasonPair != null ? (List) reasonPair.first : null,
                        reasonPair != null ? (List) reasonPair.second : null, stream);
            } else if ("top_news".equals(type)) {
                // top_news requires logo_url, while the background image is optional.
                String logoUrl = getRequiredString(cursor, 33);
                String bgImage = getOptionalString(cursor, 46);
                item = new PromotedNews(title, type, summary, sourceName, Uri.parse(imageUrl),
                        openType, Uri.parse(instaUrl), Uri.parse(pageUrl), StringUtils.toUri(sourceUrl),
                        timestamp, categoryName, categoryId, shareCount != null ? shareCount : 0,
                        likeCount != null ? likeCount : 0, dislikeCount != null ? dislikeCount : 0,
                        reactionTypes, StringUtils.toUri(shareUrl), newsId,
                        Uri.parse(logoUrl), StringUtils.toUri(bgImage), refs,
                        reasonPair != null ? (List) reasonPair.first : null,
                        reasonPair != null ? (List) reasonPair.second : null, stream);
            } else {
                // Any other standard type becomes a plain NewsfeedArticle.
                item = new NewsfeedArticle(title, type, summary, sourceName, Uri.parse(imageUrl),
                        openType, Uri.parse(instaUrl), Uri.parse(pageUrl), StringUtils.toUri(sourceUrl),
                        timestamp, categoryName, categoryId, shareCount != null ? shareCount : 0,
                        likeCount != null ? likeCount : 0, dislikeCount != null ? dislikeCount : 0,
                        reactionTypes, StringUtils.toUri(shareUrl), newsId,
                        refs, reasonPair != null ? (List) reasonPair.first : null,
                        reasonPair != null ? (List) reasonPair.second : null, stream);
            }
            return item;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Linear search over the enum by stored value. The exception for an unknown value reaches
     * readArticle's catch, so such rows are dropped.
     */
    private static ArticleOpenType openTypeFromValue(int value) {
        for (ArticleOpenType type : ArticleOpenType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("Bad open type: " + value);
    }

    /**
     * Acts only before loading finishes, and only when items are queued; afterwards the pending
     * items are already merged and this does nothing.
     */
    @Override
    public final void flushPending() {
        if (items == null) {
            if (!pendingItems.isEmpty()) {
                loader.flush();
            }
        }
    }

    /**
     * Ignored until loading finishes. onPostExecute calls it when items were queued early, so
     * those are persisted once merged.
     */
    @Override
    public final void save() {
        if (items != null) {
            loader.requestSave(getItems());
        }
    }

    /**
     * Emits the group row first, with its name in secondary_id and its subtitle in more_id. Then
     * comes one row per child, whose secondary_id is the cluster id, and readGroup depends on this
     * order. Example: a cluster with two articles yields three rows.
     */
    private static ArrayList<ContentValues> groupValues(ChannelFeed stream,
                                                   NewsCluster group, List<ContentValues> imageValues) {
        int size = group.items.size();
        ArrayList<ContentValues> values = new ArrayList<>(size + 1);
        ContentValues groupValues = new ContentValues();
        groupValues.put("title", group.title);
        groupValues.put("article_id", group.clusterId);
        groupValues.put("secondary_id", group.name);
        groupValues.put("type", group.type);
        groupValues.put("stream_id", stream.streamId);
        groupValues.put("more_id", group.subtitle);
        values.add(groupValues);
        for (NewsfeedArticle article : group.items) {
            values.add(articleValues(stream, article, group.clusterId, imageValues));
        }

        return values;
    }

    /**
     * Maps one article to its row and appends its image rows to imageValues. Optional fields are
     * put only when non-null, so the column stays NULL and getOptionalString reads it back as
     * null.
     */
    private static ContentValues articleValues(ChannelFeed stream,
                                       NewsfeedArticle article, String secondaryId, List<ContentValues> imageValues) {
        ContentValues values = new ContentValues();
        values.put("title", article.title);
        values.put("news_id", article.newsId);
        values.put("article_id", article.entry.articleId);
        values.put("type", article.type);
        values.put("summary", article.summary);
        values.put("original_img_url", article.thumbnail.toString());
        values.put("request_id", article.entry.requestId);
        values.put("date_time", article.timestamp);
        values.put("share_count", article.shareCount);
        values.put("stream_id", stream.streamId);
        values.put("opentype", article.openType.value);
        values.put("insta_url", article.newsUri.toString());
        values.put("page_url", article.originalUrl.toString());
        values.put("like_count", article.likeCount);
        values.put("dislike_count", article.dislikeCount);
        if (article.reactionTypes != null) {
            values.put("emotions", TextUtils.join(",", article.reactionTypes));
        }
        if (article.sourceUri != null) {
            values.put("source_url", article.sourceUri.toString());
        }

        if (article.sourceName != null) {
            values.put("source_name", article.sourceName);
        }
        if (article.dataSource != null) {
            values.put("category_name", article.dataSource);
        }
        if (article.category != null) {
            values.put("category_id", article.category);
        }
        if (article instanceof SponsoredNews) {
            SponsoredNews sponsored = (SponsoredNews) article;
            values.put("secondary_img_url", sponsored.bannerUri.toString());
            values.put("tertiary_img_url", sponsored.logoUri.toString());
        } else if (article instanceof MultiImageNews) {
            MultiImageNews multiImageNews = (MultiImageNews) article;
            // These thumbnail-only rows come back from loadImages as branding images, and the rows
            // built below come back as card images.
            for (Uri uri : multiImageNews.imageUris) {
                imageValues.add(thumbnailValues(stream, multiImageNews.entry.articleId, uri));
            }
            for (GalleryImage image : multiImageNews.images) {
                ContentValues imagesValues = new ContentValues();
                String articleId = multiImageNews.entry.articleId;
                imagesValues.put("article_id", articleId);
                imagesValues.put("stream_id", stream.streamId);
                if (image.imageUrl != null) {
                    imagesValues.put("image_url", image.imageUrl.toString());
                }
                if (image.videoUrl != null) {
                    imagesValues.put("video_url", image.videoUrl.toString());
                }
                imagesValues.put("thumbnail_url", image.thumbnailUrl.toString());
                imagesValues.put("description", image.description);
                imagesValues.put("width", image.width);
                imagesValues.put("height", image.height);
                imageValues.add(imagesValues);
            }
        } else if (article instanceof ExtendedNews) {
            ExtendedNews extendedNews = (ExtendedNews) article;
            values.put("video_view_count", extendedNews.duration);
            values.put("video_upload_timestamp", extendedNews.fileSize);
            values.put("video_duration", extendedNews.imageWidth);
            values.put("video_width", extendedNews.imageHeight);
            values.put("video_height", extendedNews.viewCount);
            values.put("video_auto_play_flag", extendedNews.commentCount);
            if (extendedNews.previewUri != null) {
                values.put("logo_url", extendedNews.previewUri.toString());
            }
            values.put("video_card_style", extendedNews.position);
            Publisher publisher = extendedNews.publisher;
            if (publisher != null) {
                values.put("publisher_id", publisher.id);
                values.put("publisher_name", publisher.name);
                values.put("publisher_logo", publisher.logoUrl);
                if (publisher.description != null) {
                    values.put("publisher_description", publisher.description);
                }
                if (publisher.reason != null) {
                    values.put("publisher_reason", publisher.reason);
                }
                values.put("publisher_last_update_time", publisher.lastUpdateTime);
                values.put("publisher_subscribers", publisher.subscriberCount);
                values.put("publisher_posts", publisher.postCount);
                String infraFeedback2 = publisher.info.infraFeedback;
                if (infraFeedback2 != null) {
                    values.put("publisher_infra_feedback", infraFeedback2);
                }
            }
            // readArticle needs at least one of these thumbnail-only rows for a video to load
            // back.
            for (Uri uri : extendedNews.imageUris) {
                imageValues.add(thumbnailValues(stream, extendedNews.entry.articleId, uri));
            }
        } else if (article instanceof PromotedNews) {
            PromotedNews topNews = (PromotedNews) article;
            values.put("logo_url", topNews.bannerUri.toString());
        }
        if (article.imageUri != null) {
            values.put("share_url", article.imageUri.toString());
        }
        if (article.entry.moreId != null) {
            values.put("more_id", article.entry.moreId);
        }
        if (article.entry.hotTopicId != null) {
            values.put("hot_topic_id", article.entry.hotTopicId);
        }
        if (article.entry.category != null) {
            values.put("category", article.entry.category);
        }
        if (article.entry.recommendType != null) {
            values.put("recommend_type", article.entry.recommendType);
        }
        if (article.entry.infraFeedback != null) {
            values.put("infra_feedback", article.entry.infraFeedback);
        }
        if (article.entry.relatedEntryId != null) {
            values.put("related_original_news_entry_id", article.entry.relatedEntryId);
        }
        // Set only for the children of a group, linking each one to the group row written just
        // before it.
        if (secondaryId != null) {
            values.put("secondary_id", secondaryId);
        }
        // Written when either reason list exists; readArticle parses it back into the pair of
        // lists.
        if (article.headerTags != null || article.footerTags != null) {
            JSONObject map = FeedbackReasons.toJson(article.headerTags, article.footerTags);
            values.put("feedback_reason_map", map.toString());
        }
        return values;
    }

    /**
     * Builds an image row holding only a thumbnail. loadImages treats it as a button image because
     * its image and video URLs are NULL.
     */
    private static ContentValues thumbnailValues(ChannelFeed stream, String articleId,
                                            Uri uri) {
        ContentValues values = new ContentValues();
        values.put("article_id", articleId);
        values.put("stream_id", stream.streamId);
        values.put("thumbnail_url", uri.toString());
        return values;
    }

    @Override
    public final int size() {
        return getItems().size();
    }

    @Override
    public final boolean isEmpty() {
        return getItems().isEmpty();
    }

    /**
     * Replaces the contents in place, so the list from getItems and views from asReadOnly keep
     * reflecting it. Listeners get the old items missing from the new collection, even when there
     * are none. Example: A, B, C replaced by B, D notifies with A and C.
     */
    @Override
    public final void replaceAll(Collection<? extends NewsFeedItem> items) {
        // Copied before clearing so the removed items can still be worked out.
        ArrayList<NewsFeedItem> deleted = new ArrayList<>(getItems());
        deleted.removeAll(items);
        getItems().clear();
        getItems().addAll(items);
        notifyListeners(deleted);
    }

    /**
     * The argument is copied so listeners get a stable list. removeAll drops every occurrence of
     * each given item, and listeners are called only when something was removed.
     */
    public final boolean removeItems(Collection<? extends NewsFeedItem> _deleted) {
        ArrayList<NewsFeedItem> deleted = new ArrayList<>(_deleted);
        boolean changed = getItems().removeAll(deleted);
        if (changed) {
            notifyListeners(deleted);
        }
        return changed;
    }

    /**
     * Iterates over a copy of the listener set, so a listener may register or unregister itself
     * during its callback without disturbing the loop.
     */
    private void notifyListeners(List<NewsFeedItem> deleted) {
        ItemsChangedListener[] listeners = new HashSet<>(this.listeners)
                .toArray(new ItemsChangedListener[this.listeners.size()]);
        for (ItemsChangedListener listener : listeners) {
            listener.onItemsChanged(deleted);
        }
    }

    /**
     * An inverted range gives an empty list instead of an exception, while other bad indices still
     * throw from List.subList. The result is a read-only view of the live list, not a copy.
     */
    @Override
    public final List<NewsFeedItem> subList(int fromIndex, int toIndex) {
        return fromIndex > toIndex ? Collections.<NewsFeedItem>emptyList() :
                Collections.unmodifiableList(getItems().subList(fromIndex, toIndex));
    }

    @Override
    public final boolean addAll(Collection<? extends NewsFeedItem> collection) {
        return getItems().addAll(collection);
    }

    /**
     * Before loading finishes this prepends to pendingItems, which are later appended after the
     * stored items, so early prepends still end up behind them.
     */
    @Override
    public final boolean addAllFirst(Collection<? extends NewsFeedItem> collection) {
        return getItems().addAll(0, collection);
    }

    /**
     * A live view of whichever list getItems returns at call time. A view taken before loading
     * wraps pendingItems, which onPostExecute empties, so that view stays empty afterwards.
     */
    @Override
    public final List<NewsFeedItem> asReadOnly() {
        return Collections.unmodifiableList(getItems());
    }

    /**
     * After loading, this searches memory, including one level of group children, and returns the
     * first match or null. Before loading, it queries this article's rows in the stream and
     * rebuilds only standard-type rows, so a group's id never matches.
     */
    public final NewsfeedArticle findArticle(String articleId) {
        NewsfeedArticle article;
        if (items != null) {
            for (NewsFeedItem item : items) {
                if (item instanceof NewsfeedArticle) {
                    article = (NewsfeedArticle) item;
                    if (article.entry.articleId.equals(articleId)) {
                        return article;
                    }
                } else if (item instanceof NewsCluster) {
                    for (NewsfeedArticle child : ((NewsCluster) item).items) {
                        if (child.entry.articleId.equals(articleId)) {
                            return child;
                        }
                    }
                }
            }
            return null;
        }
        String[] selectionArgs = {articleId, stream.streamId};
        Cursor cursor = context.getContentResolver().query(
                ArticlesContract.CONTENT_URI, ARTICLE_COLUMNS,
                ARTICLE_STREAM_SELECTION, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String type = cursor.getString(3);
                        if (ArticleListType.typeForName(type) == ArticleListType.TYPE_STANDARD) {
                            NewsFeedItem item = readItem(context, stream, cursor);
                            if (item instanceof NewsfeedArticle) {
                                return (NewsfeedArticle) item;
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                // Closed in finally so the early return inside the loop still releases the cursor.
                cursor.close();
            }
        }
        return null;
    }
}
