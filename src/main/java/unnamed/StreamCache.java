/*
 * Keeps one stream's list of feed items in memory and mirrors it to two content-provider tables,
 * one holding a row per article or group and one holding a row per image, with every row tagged by
 * the stream's id. The list is loaded lazily through itemsCache, which the constructor forces on a
 * background task before draining the work queued by post. Loading walks an article cursor row by
 * row: readItem dispatches on the type column, readGroup consumes the child rows that follow a
 * group row, and readContent builds the article class chosen by type, pulling image rows through
 * loadImages. save flattens the list back into rows and replaces the stored article rows. Mutators
 * edit the backing list directly; replaceAll and removeItems also tell the listeners which items
 * left.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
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

public class StreamCache implements StreamItemStore<CityItem> {
	private static final String TAG = StreamCache.class.getSimpleName();

	/**
	 * Column order matters: readItem, readGroup and readContent read by position, e.g. index 3 is
	 * type, 10 date_time, 23 opentype and 35 feedback_reason_map, so inserting or reordering a
	 * name here shifts every later index and misreads rows.
	 */
	static final String[] articleProjection = {
			"article_id",
			"secondary_id",
			"title",
			"type",
			"summary",
			"original_img_url",
			"insta_url",
			"page_url",
			"source_url",
			"source_name",
			"date_time",
			"request_id",
			"more_id",
			"hot_topic_id",
			"category",
			"recommend_type",
			"infra_feedback",
			"related_original_news_entry_id",
			"category_name",
			"share_count",
			"secondary_img_url",
			"tertiary_img_url",
			"category_id",
			"opentype",
			"news_id",
			"video_view_count",
			"video_upload_timestamp",
			"video_duration",
			"video_width",
			"video_height",
			"video_auto_play_flag",
			"like_count",
			"dislike_count",
			"logo_url",
			"video_card_style",
			"feedback_reason_map",
			"emotions",
			"publisher_id",
			"publisher_name",
			"publisher_logo",
			"publisher_description",
			"publisher_reason",
			"publisher_last_update_time",
			"publisher_subscribers",
			"publisher_posts",
	};

	/**
	 * Positions used by loadImages: 1 image_url, 2 video_url, 3 thumbnail_url (required), 4
	 * description, 5 width, 6 height.
	 */
	private static final String[] imageProjection = {
			"article_id",
			"image_url",
			"video_url",
			"thumbnail_url",
			"description",
			"width",
			"height",
	};

	/**
	 * Both selections are the same clause, matching one article within this stream; getArticle
	 * applies the first to the article table and loadImages the second to the image table.
	 */
	private static final String articleStreamSelection = String.format("%s=? AND %s=?", "article_id", "stream_id");
	private static final String articleImageSelection = String.format("%s=? AND %s=?", "article_id", "stream_id");

	/**
	 * Shared between post, which adds runnables, and the constructor's load task, which drains
	 * them with runPending.
	 */
	final TaskQueue taskQueue = new TaskQueue();

	/**
	 * Public and mutable; notifyListeners iterates a copy, so a listener may add or remove itself
	 * from inside onItemsChanged.
	 */
	public final Set<StreamListener> listeners = new HashSet<>();
	final Context context;
	/**
	 * Its id is written as stream_id on every article and image row and scopes every query and
	 * delete, so several streams can share the same tables.
	 */
	private final RequestCallback stream;
	final String[] streamArgs;

	public StreamCache(Context context, RequestCallback stream) {
		this.context = context;
		this.stream = stream;
		streamArgs = new String[] { stream.id };

		// Load the cached items in the background, then run the queued tasks
		TaskExecutor.execute(new AsyncTask<Void, Void, List<CityItem>>() {
			@Override
			protected final List<CityItem> doInBackground(Void... params) {
				// Forces the lazy load off the main thread; the list stays inside itemsCache, so
				// onPostExecute does not need the returned value.
				return itemsCache.get();
			}

			@Override
			protected final void onPostExecute(List<CityItem> output) {
				// onPostExecute runs on the main thread after doInBackground, so queued work runs
				// only once the list is in memory.
				taskQueue.runPending();
			}
		}, new Void[0]);
	}

	/**
	 * Flattens one article into an article-table row keyed by its card id and this stream.
	 * Optional columns are put only when non-null, so they stay NULL and read back as null.
	 * Subtype data goes to extra columns or, for galleries and videos, into image rows appended to
	 * imageValues, which the caller owns and inserts. secondaryId is the parent group's id for a
	 * group child and null for a top-level article.
	 */
	private ContentValues articleToValues(FeedArticle article, String secondaryId, List<ContentValues> imageValues) {
		final ContentValues values = new ContentValues();
		values.put("title", article.title);
		values.put("news_id", article.newsId);
		values.put("article_id", article.cardEntry.id);
		values.put("type", article.type);
		values.put("summary", article.summary);
		// Always written, because readContent rejects any row whose original_img_url is NULL.
		values.put("original_img_url", article.originalImageUrl.toString());
		values.put("request_id", article.cardEntry.requestId);
		values.put("date_time", article.dateTime);
		values.put("share_count", article.shareCount);
		values.put("stream_id", stream.id);
		values.put("opentype", article.openType.id);
		values.put("insta_url", article.instaUrl.toString());
		values.put("page_url", article.pageUrl.toString());
		values.put("like_count", article.likeCount);
		values.put("dislike_count", article.commentCount);
		if (article.emotions != null) {
			// Stored comma-joined; parseReasons splits on commas and drops names ReactionType does
			// not recognise.
			values.put("emotions", TextUtils.join(",", article.emotions));
		}

		if (article.sourceUrl != null) {
			values.put("source_url", article.sourceUrl.toString());
		}
		if (article.sourceName != null) {
			values.put("source_name", article.sourceName);
		}
		if (article.categoryName != null) {
			values.put("category_name", article.categoryName);
		}
		if(article.categoryId != null) {
			values.put("category_id", article.categoryId);
		}
		// Only one branch applies, the first matching check in this order.
		if (article instanceof MultiImageArticle) {
			values.put("secondary_img_url", ((MultiImageArticle) article).secondaryImageUrl.toString());
			values.put("tertiary_img_url", ((MultiImageArticle) article).tertiaryImageUrl.toString());
		} else if (article instanceof FeedGalleryArticle){
			// Plain thumbnails become rows with only thumbnail_url set; loadImages reads such rows
			// back into the thumbnail list.
			for (Uri uri : ((FeedGalleryArticle) article).imageUris) {
				imageValues.add(thumbnailToValues(((FeedGalleryArticle) article).cardEntry.id, uri));
			}
			// Full gallery images carry image and/or video URLs plus size; loadImages rebuilds a
			// GalleryImage only when image_url and video_url are not both NULL and image_url
			// differs from video_url.
			for (GalleryImage img : ((FeedGalleryArticle) article).images) {
				final String articleId = ((FeedGalleryArticle) article).cardEntry.id;
				final ContentValues galleryValues = new ContentValues();
				galleryValues.put("article_id", articleId);
				galleryValues.put("stream_id", stream.id);
				if (img.imageUrl != null) {
					galleryValues.put("image_url", img.imageUrl.toString());
				}
				if (img.videoUrl != null) {
					galleryValues.put("video_url", img.videoUrl.toString());
				}
				galleryValues.put("thumbnail_url", img.thumbnailUrl.toString());
				galleryValues.put("description", img.description);
				galleryValues.put("width", img.width);
				galleryValues.put("height", img.height);
				imageValues.add(galleryValues);
			}
		} else if (article instanceof Badge) {
			// readContent needs view count, upload time, duration, width and height to be non-NULL
			// for a video row, which is why these are put unconditionally.
			values.put("video_view_count", ((Badge) article).viewCount);
			values.put("video_upload_timestamp", ((Badge) article).uploadTime);
			values.put("video_duration", ((Badge) article).duration);
			values.put("video_width", ((Badge) article).width);
			values.put("video_height", ((Badge) article).height);
			values.put("video_auto_play_flag", ((Badge) article).autoPlayFlag);
			if (((Badge) article).sourceIconUri != null) {
				values.put("logo_url", ((Badge) article).sourceIconUri.toString());
			}
			values.put("video_card_style", ((Badge) article).layoutType);
			PublisherInfo publisherInfo = ((Badge) article).publisher;
			// readContent rebuilds the publisher only when id, name and logo are all non-NULL, and
			// then also requires the other five columns written here.
			if (publisherInfo != null) {
				values.put("publisher_id", publisherInfo.id);
				values.put("publisher_name", publisherInfo.name);
				values.put("publisher_logo", publisherInfo.logo);
				values.put("publisher_description", publisherInfo.description);
				values.put("publisher_reason", publisherInfo.reason);
				values.put("publisher_last_update_time", publisherInfo.lastUpdated);
				values.put("publisher_subscribers", publisherInfo.subscribers);
				values.put("publisher_posts", publisherInfo.posts);
			}
			// Video thumbnails go in as thumbnail-only rows; readContent drops a video that comes
			// back with none.
			for (Uri uri : ((Badge) article).images) {
				imageValues.add(thumbnailToValues(((Badge) article).cardEntry.id, uri));
			}
		} else if (article instanceof TopNewsArticle) {
			values.put("logo_url", ((TopNewsArticle) article).logoUrl.toString());
		}
		// The cardEntry tracking fields are spread over separate columns here and regrouped into
		// an ArticleMeta by readContent.
		if (article.cardEntry.moreId != null) {
			values.put("more_id", article.cardEntry.moreId);
		}
		if(article.cardEntry.hotTopic != null) {
			values.put("hot_topic_id", article.cardEntry.hotTopic);
		}
		if(article.cardEntry.category != null) {
			values.put("category", article.cardEntry.category);
		}
		if(article.cardEntry.recommendType != null) {
			values.put("recommend_type", article.cardEntry.recommendType);
		}
		if(article.cardEntry.infraFeedback != null) {
			values.put("infra_feedback", article.cardEntry.infraFeedback);
		}
		if(article.cardEntry.feedbackId != null) {
			values.put("related_original_news_entry_id", article.cardEntry.feedbackId);
		}
		if (secondaryId != null) {
			values.put("secondary_id", secondaryId);
		}
		// A row whose JSON later fails to parse keeps its article but loses both feedback lists.
		if (article.feedbackReasons != null || article.feedbackReasonNames != null) {
			values.put("feedback_reason_map", FeedbackCodec.toJson(article.feedbackReasons, article.feedbackReasonNames).toString());
		}
		return values;
	}

	/**
	 * Image row with only thumbnail_url set; image_url and video_url stay NULL, which is how
	 * loadImages recognises a plain thumbnail.
	 */
	private ContentValues thumbnailToValues(String articleId, Uri thumbnail) {
		ContentValues imageValues = new ContentValues();
		imageValues.put("article_id", articleId);
		imageValues.put("stream_id", stream.id);
		imageValues.put("thumbnail_url", thumbnail.toString());
		return imageValues;
	}

	/**
	 * Linear search of the enum by stored id. An unknown id throws IllegalArgumentException, which
	 * readContent catches, so the whole row is dropped instead of getting a default.
	 */
	private static ArticleOpenType toOpenType(int id) {
		for (ArticleOpenType type : ArticleOpenType.values()) {
			if (type.id == id) {
				return type;
			}
		}

		throw new IllegalArgumentException("Bad open type: " + id);
	}

	// Reads a single item; a group also reads the rows of its children.
		private CityItem readItem(Cursor cursor) {
			// Returns null for a type that is neither article nor group, or for a row that fails
			// to read. After a group the cursor rests on its last child, so the caller's
			// moveToNext lands on the next top-level row.
			final CityItem item;
			final String type = cursor.getString(3);  // Read type before increasing the cursor
			final int kind = StreamType.fromType(type);
			if (kind == StreamType.ARTICLE) {
				item = readContent(cursor, type);
			} else if (kind == StreamType.GROUP) {
				item = readGroup(cursor, type);
			} else {
				item = null;
			}

			return item;
		}

		// Reads a group. Will increase the cursor to read the last child in the group in the process.
		private FeedCluster readGroup(Cursor cursor, String type) {
			// A group row needs a non-NULL secondary_id, used as the cluster image (save writes
			// the cluster's sourceId there). Its children are the rows straight after it whose
			// secondary_id equals its article_id, as save writes them. The query passes no sort
			// order, so this depends on the provider returning rows in insert order.
			try {
				final String id = cursor.getString(0);
				final String title = cursor.getString(2);
				final String more_id = cursor.getString(12);
				final String image = readString(cursor, 1, false);

				ArrayList<FeedArticle> children = new ArrayList<>();
				while (cursor.moveToNext()) {
					// Top-level rows have a NULL secondary_id, so they end the group too.
					final boolean isChild = cursor.isNull(1) ? false : cursor.getString(1).equals(id);
					if (isChild) {
						final CityItem content = readItem(cursor);
						if (content != null) {
							children.add((FeedArticle) content);
						}
					} else {
						// Without stepping back, the outer loop's moveToNext would skip this row.
						cursor.moveToPrevious();  // Rewind the row we read past the last child
						break;
					}
				}

				return new FeedCluster(title, image, id, more_id, type, stream , children);
			} catch (IllegalArgumentException e) {
				return null;
			}
		}

		/**
		 * A NULL column becomes IllegalArgumentException so the caller's catch drops the row;
		 * readString and readInteger do the same when nullable is false and otherwise return null.
		 */
		private static Long readRequiredLong(Cursor cursor, int index) throws IllegalArgumentException {
			if (cursor.isNull(index)) {
				throw new IllegalArgumentException("Value cannot be NULL");
			}

			return cursor.getLong(index);
		}

		private static String readString(Cursor cursor, int index, boolean nullable) throws IllegalArgumentException {
			String value = null;
			if (cursor.isNull(index)) {
				if (!nullable) {
					throw new IllegalArgumentException("Value cannot be NULL");
				}
			} else {
				value = cursor.getString(index);
			}

			return value;
		}

		private static Integer readInteger(Cursor cursor, int index, boolean nullable) throws IllegalArgumentException {
			Integer value = null;
			if (cursor.isNull(index)) {
				if (!nullable) {
					throw new IllegalArgumentException("Value cannot be NULL");
				}
			} else {
				value = cursor.getInt(index);
			}

			return value;
		}

		/**
		 * Returns null rather than an empty list for a NULL column, and keeps key order. Example:
		 * three comma-separated keys with one unrecognised give a two-element list.
		 */
		private static List<ReactionType> parseReasons(String raw) {
			if (raw ==  null) {
				return null;
			}
			final String[] split = raw.split(",");
			final List<ReactionType> ret = new ArrayList<>(split.length);
			for (String s : split) {
				final ReactionType r = ReactionType.fromKey(s);
				if (r != null) {
					ret.add(r);
				}
			}
			return ret;
		}

		/**
		 * Returns the group's own row first, then one row per child built with the group's
		 * clusterId as secondary_id; readGroup needs both that order and that link. Each group
		 * field lands in the column readGroup reads it back from. Example: a cluster of three
		 * articles yields four rows.
		 */
		private ArrayList<ContentValues> groupToValues(FeedCluster group, List<ContentValues> imageValues) {
			ArrayList<ContentValues> children = new ArrayList<>(group.articles.size() + 1);

			final ContentValues groupValues = new ContentValues();
			groupValues.put("title", group.key);
			groupValues.put("article_id", group.clusterId);
			groupValues.put("secondary_id", group.sourceId);
			groupValues.put("type", group.label);
			groupValues.put("stream_id", stream.id);
			groupValues.put("more_id", group.label2);
			children.add(groupValues);

			for (FeedArticle child : group.articles) {
				final ContentValues values = articleToValues(child, group.clusterId, imageValues);
				children.add(values);
			}

			return children;
		}

		/**
		 * Fills the two caller-owned lists from this article's image rows in this stream. A row
		 * with neither image_url nor video_url goes to thumbnailList; any other row becomes a
		 * GalleryImage only when imageList is non-null and image_url differs from video_url, so
		 * passing null keeps thumbnails only. A NULL thumbnail, width or height skips that row
		 * alone.
		 */
		private void loadImages(String article, List<Uri> thumbnailList, List<GalleryImage> imageList) {
			Cursor images = context.getContentResolver().query(
				ImagesContract.CONTENT_URI, imageProjection, articleImageSelection, new String[] {article, stream.id}, null);

			if (images != null) {
				if (images.moveToFirst()) {
					do {
						try {
							final String thumbnail = readString(images, 3, false);
							final String image = readString(images, 1, true);
							final String video = readString(images, 2, true);
							if (image == null && video == null) {
								thumbnailList.add(Uri.parse(thumbnail));
							} else if ((image == null || !image.equals(video))
									&& imageList != null) {
								String desc = readString(images, 4, true);
								int width = readInteger(images, 5, false);
								int height = readInteger(images, 6, false);
								imageList.add(new GalleryImage(StringUtils.toUri(
										image), StringUtils.toUri(video), Uri.parse(thumbnail), desc,width, height));
							}

						} catch (IllegalArgumentException e) {
							// Ignore
						}
					} while (images.moveToNext());
				}

				images.close();
			}
		}

	/**
	 * Builds one article from the current row without moving the cursor, choosing the class by
	 * type. A NULL required column or an unknown open type ends in the catch and yields null,
	 * leaving the row out. Every type needs non-NULL original_img_url, request_id, date_time and
	 * opentype; the branches below add their own requirements.
	 */
	private FeedArticle readContent(Cursor cursor, String type) {
		try {
			final String id = cursor.getString(0);
			final String newsId = readString(cursor, 24, true);
			final String title = cursor.getString(2);
			final String image = readString(cursor, 5, false);  // The original_img_url column
			final String requestId = readString(cursor, 11, false);
			final String content = readString(cursor, 4, true);
			final String header = readString(cursor, 6, true);
			final String url = readString(cursor, 7, true);
			final String logo = readString(cursor, 8, true);
			final String source = readString(cursor, 9, true);
			final Long time = readRequiredLong(cursor, 10);
			final String more_id = readString (cursor, 12, true);
			final String hot_topic_id = readString(cursor, 13, true);
			final String category = readString(cursor, 14, true);
			final String recommend_type = readString(cursor, 15, true);
			final String infra_feedback = readString(cursor, 16, true);
			final String related_original_news_entry_id = readString(cursor, 17, true);
			final String category_name = readString(cursor, 18, true);
			final String category_id = readString(cursor, 22, true);

			final Integer share_count = readInteger(cursor, 19, true);
			final Integer likeCount = readInteger(cursor, 31, true);
			final Integer dislikeCount = readInteger(cursor, 32, true);

			// Unparseable JSON is swallowed, leaving both feedback lists null while the article is
			// kept.
			final String raw = readString(cursor, 35, true);
			final Pair feedback;
			if (raw != null) {
				Pair temp = null;
				try {
					temp = FeedbackCodec.fromJson(new JSONObject(raw));
				} catch (JSONException e) {

				}
				feedback = temp;
			} else {
				feedback = null;
			}
			final List<ReactionType> emotions = parseReasons(readString(cursor, 36, true));

			ArticleOpenType openType;
			// The column must be non-NULL even to hold -1. Example: -1 on an image_gallery row
			// gives NONE; -1 on another row with both insta_url and page_url set gives AUTO; if
			// either is NULL the article is dropped.
			int openTypeId = readInteger(cursor, 23, false);
			if (openTypeId == -1) {
				// No stored open type; derive it from the article
				if ("image_gallery".equals(type)) {
					openType = ArticleOpenType.NONE;
				} else if (header == null) {
					return null;  // Bad article
				} else if (url == null) {
					return null;  // Also a bad article
				} else {
					openType = ArticleOpenType.AUTO;
				}
			} else {
				openType = toOpenType(openTypeId);
			}

			ArticleMeta trackingInfo = new ArticleMeta(requestId, id, more_id, hot_topic_id,
				category, recommend_type, infra_feedback, related_original_news_entry_id);

			// multi_image also needs secondary_img_url and tertiary_img_url to be non-NULL.
			if ("multi_image".equals(type)) {
				final String image2 = readString(cursor, 20, false);
				final String image3 = readString(cursor, 21, false);

				return new MultiImageArticle(title, type, content, source, Uri.parse(image), openType,
					Uri.parse(header), Uri.parse(url),
					StringUtils.toUri(logo),
					time != null ? time : 0, category_id, category_name, likeCount != null ? likeCount : 0,
					dislikeCount != null ? dislikeCount : 0, share_count != null ? share_count : 0, emotions,
					newsId, Uri.parse(image2), Uri.parse(image3), trackingInfo,
					feedback != null ? (List) feedback.first : null,
					feedback != null ? (List) feedback.second : null,
					stream);
			} else if ("image_gallery".equals(type)) {
				List<Uri> imagesList = new ArrayList<>();
				List<GalleryImage> imagesDataList = new ArrayList<>();
				loadImages(id, imagesList, imagesDataList);
				// A gallery is kept only with at least one thumbnail-only image row and at least
				// one full image row; otherwise null is returned.
				return imagesDataList.isEmpty() ? null : imagesList.isEmpty() ? null :
				new FeedGalleryArticle(title, type, source,
					StringUtils.toUri(logo),
					time != null ? time : 0, category_id, category_name, likeCount != null ? likeCount : 0,
					dislikeCount != null ? dislikeCount : 0, share_count != null ? share_count : 0, emotions,
					newsId, imagesList, imagesDataList, trackingInfo, feedback != null ? (List) feedback.first : null,
					feedback != null ? (List) feedback.second : null,
					stream);
			} else if ("video".equals(type)) {
				// A NULL in view count, upload time, duration, width or height drops the video.
				final long viewCount = readRequiredLong(cursor, 25);
				final long timestamp = readRequiredLong(cursor, 26);
				final int duration = readInteger(cursor, 27, false);
				final int width = readInteger(cursor, 28, false);
				final int height = readInteger(cursor, 29, false);
				Integer autoPlayFlag = readInteger(cursor, 30, true);
				// A NULL auto-play flag becomes 0xFF (255); a NULL card style becomes 0.
				autoPlayFlag = autoPlayFlag == null ? 0xFF : autoPlayFlag;
				final String logoUrl = readString(cursor, 33, true);
				Integer cardStyle = readInteger(cursor, 34, true);
				cardStyle = cardStyle != null ? cardStyle : 0;
				PublisherInfo publisherInfo = null;
				final String publisherId = readString(cursor, 37, true);
				final String publisherName = readString(cursor, 38, true);
				final String publisherLogo = readString(cursor, 39, true);
				// The publisher is optional as a whole, but once id, name and logo are present the
				// other five columns are required; one NULL among them drops the whole video, not
				// just the publisher.
				if (publisherId != null && publisherName != null && publisherLogo != null) {
					final String description = readString(cursor, 40, false);
					final String reason = readString(cursor, 41, false);
					final long updateTime = readRequiredLong(cursor, 42);
					final int subscribers = readInteger(cursor, 43, false);
					final int posts = readInteger(cursor, 44, false);
					publisherInfo = new PublisherInfo(publisherId, publisherName, publisherLogo, description, reason,
						updateTime, subscribers, posts);
				}
				List<Uri> imagesList = new ArrayList<>();
				// With a null gallery list, only thumbnail-only rows are collected for a video.
				loadImages(id, imagesList, null);
				if (imagesList.isEmpty()) {
					return null;
				}
				// The cache keeps no video id, stream URL or custom title.
				Badge badge = new Badge(title, type, source, Uri.parse(url),
					StringUtils.toUri(logo), time != null ? time : 0, category_id, category_name,
					likeCount != null ? likeCount : 0, dislikeCount != null ? dislikeCount : 0,
					share_count != null ? share_count : 0, emotions, newsId, imagesList, null, null,
					duration, width, height, viewCount, StringUtils.toUri(logoUrl), null, publisherInfo, trackingInfo,
					feedback != null ? (List) feedback.first : null,
					feedback != null ? (List) feedback.second : null,
					stream);
				badge.uploadTime = timestamp;
				badge.autoPlayFlag = autoPlayFlag;
				badge.layoutType = cardStyle;
				return badge;
			} else if ("top_news".equals(type)) {
				// top_news requires logo_url; a NULL there drops the row.
				final String topicLogo = readString(cursor, 33, false);
				return new TopNewsArticle(title, type, content, source, Uri.parse(image), openType,
					Uri.parse(header), Uri.parse(url),
					StringUtils.toUri(logo),
					time != null ? time : 0, category_id, category_name, likeCount != null ? likeCount : 0,
					dislikeCount != null ? dislikeCount : 0, share_count != null ? share_count : 0, emotions,
					newsId, Uri.parse(topicLogo), trackingInfo, feedback != null ? (List) feedback.first : null,
					feedback != null ? (List) feedback.second : null,
					stream);
			} else {
				// Any other type becomes a base FeedArticle with no extra columns.
				return new FeedArticle(title, type, content, source, Uri.parse(image), openType,
					Uri.parse(header), Uri.parse(url),
					StringUtils.toUri(logo),
					time != null ? time : 0, category_id, category_name, likeCount != null ? likeCount : 0,
					dislikeCount != null ? dislikeCount : 0, share_count != null ? share_count : 0, emotions,
					newsId, trackingInfo, feedback != null ? (List) feedback.first : null,
					feedback != null ? (List) feedback.second : null,
					stream);
			}
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Reads every row of this stream from the article table and turns them into items with
	 * readItem, skipping rows that read as null. Groups consume their child rows, so the list
	 * holds top-level items only. getBackingList returns itemsCache.get(), so mutators edit the
	 * list it holds in place.
	 */
	public final LazyValue<List<CityItem>> itemsCache = new LazyValue<List<CityItem>>() {
		@Override
		protected final List<CityItem> create() {
			final List<CityItem> output = new ArrayList<>();

			Cursor cursor = context.getContentResolver().query(
					ArticlesContract.CONTENT_URI, articleProjection,
					"stream_id=?",
					streamArgs, null);

			if (cursor != null) {
				// An empty result leaves an empty list.
				if (cursor.moveToFirst()) {
					do {
						final CityItem item = readItem(cursor);
						if (item != null) {
							output.add(item);
						}
					} while (cursor.moveToNext());
				}

				cursor.close();
			}

			return output;
		}
	};

	/**
	 * Once the cache is loaded it searches memory only, top-level articles and the direct children
	 * of groups, returning the first match or null without asking the provider. Before that it
	 * queries the provider for this id in this stream, which does not trigger the full load.
	 */
	public final FeedArticle getArticle(String articleId) {
		if (itemsCache.isLoaded()) {
			for (CityItem item : itemsCache.get()) {
				if (item instanceof FeedArticle) {
					FeedArticle article = (FeedArticle) item;
					if (article.cardEntry.id.equals(articleId)) {
						return article;
					}
				} else if (item instanceof FeedCluster) {
					for (FeedArticle subArticle : ((FeedCluster) item).articles) {
						if (subArticle.cardEntry.id.equals(articleId)) {
							return subArticle;
						}
					}
				}
			}

			return null;
		} else {
			Cursor article = context.getContentResolver().query(
					ArticlesContract.CONTENT_URI, articleProjection,
					articleStreamSelection,
					new String[] {articleId, stream.id}, null);

			if (article != null) {
				try {
					if (article.moveToFirst()) {
						do {
							final String type = article.getString(3);
							// Checked before readItem so a group row with this id is passed over
							// instead of being read together with its children.
							if (StreamType.fromType(type) == StreamType.ARTICLE) {
								CityItem item = readItem(article);
								if (item instanceof FeedArticle) {
									return (FeedArticle) item;
								}
							}
						} while (article.moveToNext());
					}
				} finally {
					// Runs on the early return too, so the cursor is closed on every path.
					article.close();
				}
			}

			return null;
		}
	}

	/**
	 * Returns an unmodifiable view onto the backing list, not a copy. Standard subList rules
	 * apply: an end past the size throws IndexOutOfBoundsException (size 10, start 8, length 5
	 * gives end 13), and a structural change to the backing list invalidates the view.
	 */
	@Override
	public final List<CityItem> getRange(int start, int length) {
		return Collections.unmodifiableList(getBackingList().subList(start, start + length));
	}

	/**
	 * Rewrites this stream's rows from the in-memory list on the calling thread. Articles become
	 * single rows, groups a group row plus child rows, and other item types are ignored. Article
	 * rows are deleted even when the list is empty; image rows are deleted and reinserted only
	 * when at least one new image row exists, otherwise earlier image rows stay.
	 */
	@Override
	public final void save() {
		final ArrayList<ContentValues> values = new ArrayList<>(getBackingList().size());
		final ArrayList<ContentValues> imageValues = new ArrayList<>();
		for (CityItem item : getBackingList()) {
			if (item instanceof FeedArticle) {
				values.add(articleToValues((FeedArticle) item, null, imageValues));
			} else if (item instanceof FeedCluster) {
				// Groups labelled publishers are never stored, so they are absent from a list
				// later loaded from the provider.
				if (!"publishers".equals(item.label)) {
					final ArrayList<ContentValues> items = groupToValues(
						(FeedCluster) item, imageValues);
					values.addAll(items);
				}
			}
		}

		// Remove old items and insert new ones
		context.getContentResolver().delete(
			ArticlesContract.CONTENT_URI, "stream_id=?", streamArgs);

		// bulkInsert is skipped on an empty list, leaving the stream with no article rows.
		if (!values.isEmpty()) {
			ContentValues[] valuesArray = new ContentValues[values.size()];
			context.getContentResolver().bulkInsert(
				ArticlesContract.CONTENT_URI, values.toArray(valuesArray));
		}

		if (!imageValues.isEmpty()) {
			context.getContentResolver().delete(
				ImagesContract.CONTENT_URI, "stream_id=?", streamArgs);

			ContentValues[] imageArray = new ContentValues[imageValues.size()];
			context.getContentResolver().bulkInsert(
				ImagesContract.CONTENT_URI, imageValues.toArray(imageArray));
		}
	}

	/**
	 * Nothing runs here directly; MainThread.prepare() is called before queuing, on every call.
	 */
	@Override
	public final void post(Runnable runnable) {
		MainThread.prepare();

		taskQueue.add(runnable);
	}

	/**
	 * Appends without notifying listeners; addAllFirst does the same at the front, and neither
	 * writes to the provider until save.
	 */
	@Override
	public final void addAll2(Collection<? extends CityItem> collection) {
		getBackingList().addAll(collection);
	}

	@Override
	public final int size2() {
		return getBackingList().size();
	}

	@Override
	public final void addAllFirst(Collection<? extends CityItem> articles) {
		getBackingList().addAll(0, articles);
	}

	/**
	 * Listeners receive only items that were in the old list and are absent from the new one,
	 * compared with equals. Example: old [A, B, C] and new [B, D] give listeners [A, C]; the
	 * arrival of D is not reported.
	 */
	@Override
	public final void replaceAll(Collection<? extends CityItem> newList) {
		// The copy is taken before clear, since clear empties the same list the later steps read.
		final ArrayList<CityItem> oldList = new ArrayList<>(getBackingList());
		oldList.removeAll(newList);
		getBackingList().clear();
		getBackingList().addAll(newList);
		notifyListeners(oldList);
	}

	@Override
	public final boolean isEmpty2() {
		return getBackingList().isEmpty();
	}

	/**
	 * Read-only view that follows later changes to the backing list; changing the list while
	 * iterating the view can throw ConcurrentModificationException.
	 */
	@Override
	public final List<CityItem> getItems() {
		return Collections.unmodifiableList(getBackingList());
	}

	/**
	 * Listeners get every item passed in, including any that were not in the list. The copy means
	 * removal and notification use a snapshot even if items is a view of the backing list.
	 */
	public final void removeItems(Collection<? extends CityItem> items) {
		final ArrayList<CityItem> olds = new ArrayList<>(items);
		getBackingList().removeAll(olds);
		notifyListeners(olds);
	}

	/**
	 * Listener order follows the HashSet, so no calling order is defined.
	 */
	private void notifyListeners(List<CityItem> oldItems) {
		// Iterate over a copy of the listener set
		for (final StreamListener listener : new HashSet<>(listeners)) {
			listener.onItemsChanged(oldItems);
		}
	}

	public final List<CityItem> getBackingList() {
		return itemsCache.get();
	}
}
