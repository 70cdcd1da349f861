/*
 * Creates and migrates the SQLite cache for the news feed: articles, categories, images, four
 * notification tables with one shared schema, feedback reasons, messages and a city list. A fresh
 * file runs onCreate at schema version 30, and an older file runs onUpgrade, which walks its old
 * version through separate per-table steps. Each table's step either rebuilds it from scratch,
 * dropping cached rows, or adds the columns introduced since that version. Every table keys on a
 * text _id whose conflicts are ignored, so inserting an existing id keeps the old row.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NewsfeedDbHelper extends SQLiteOpenHelper {
	public NewsfeedDbHelper(Context context) {
		// The version 30 must be raised whenever the schema changes, with a matching step in
		// onUpgrade; the null factory gives default cursors.
		super(context, "newsfeed.db", null, 30);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The same statement is repeated in onUpgrade for files older than version 6; a new column
		// needs a change in both copies and its own ALTER step there.
		db.execSQL("CREATE TABLE articles ("
				+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
				+ "article_id TEXT NOT NULL, "
				+ "secondary_id TEXT, "
				+ "title TEXT NOT NULL, "
				+ "type TEXT NOT NULL, "
				+ "summary TEXT, "
				+ "original_img_url TEXT, "
				+ "insta_url TEXT, "
				+ "page_url TEXT, "
				+ "source_url TEXT, "
				+ "source_name TEXT, "
				+ "date_time INTEGER, "
				+ "request_id TEXT, "
				+ "more_id TEXT, "
				+ "hot_topic_id TEXT, "
				+ "category TEXT, "
				+ "recommend_type TEXT, "
				+ "infra_feedback TEXT, "
				+ "related_original_news_entry_id TEXT, "
				+ "category_name TEXT, "
				+ "category_id TEXT, "
				+ "share_count INTEGER, "
				+ "secondary_img_url TEXT, "
				+ "tertiary_img_url TEXT, "
				+ "opentype INTEGER DEFAULT -1, "
				+ "news_id TEXT, "
				+ "video_view_count INTEGER, "
				+ "video_upload_timestamp INTEGER, "
				+ "video_duration INTEGER, "
				+ "video_width INTEGER, "
				+ "video_height INTEGER, "
				+ "video_auto_play_flag INTEGER, "
				+ "like_count INTEGER, "
				+ "dislike_count INTEGER, "
				+ "emotions TEXT, "
				+ "logo_url TEXT, "
				+ "bg_image TEXT, "
				+ "video_card_style INTEGER, "
				+ "feedback_reason_map TEXT, "
				+ "publisher_id TEXT, "
				+ "publisher_name TEXT, "
				+ "publisher_logo TEXT, "
				+ "publisher_description TEXT, "
				+ "publisher_reason TEXT, "
				+ "publisher_last_update_time INTEGER, "
				+ "publisher_subscribers INTEGER, "
				+ "publisher_posts INTEGER, "
				+ "publisher_infra_feedback TEXT, "
				+ "share_url TEXT, "
				+ "stream_id TEXT NOT NULL "
				+ ");");
		// Identical to the rebuild in onUpgrade for files older than version 5, so both must
		// change together.
		db.execSQL("CREATE TABLE categories ("
				+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
				+ "code TEXT NOT NULL, "
				+ "name TEXT NOT NULL, "
				+ "subscribed INTEGER NOT NULL, "
				+ "supported flag INTEGER DEFAULT 1, "
				+ "selected flag INTEGER, "
				+ "user_position INTEGER DEFAULT -1"
				+ " );");
		// Also created in onUpgrade for versions up to 9; all three copies of this schema must
		// match.
		db.execSQL("CREATE TABLE images ("
				+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
				+ "article_id TEXT NOT NULL, "
				+ "image_url TEXT, "
				+ "video_url TEXT, "
				+ "thumbnail_url TEXT NOT NULL, "
				+ "description TEXT, "
				+ "width INTEGER, "
				+ "height INTEGER, "
				+ "stream_id TEXT NOT NULL "
				+ ");");
		// Notifications, active notifications, local push notifications and news bar notifications have identical structures.
		createNotificationTable(db, NotificationTypes.notification.name);
		createNotificationTable(db, NotificationTypes.activeNotification.name);
		createNotificationTable(db, NotificationTypes.localPushNotification.name);
		createNotificationTable(db, NotificationTypes.newsBarNotification.name);
		db.execSQL("CREATE TABLE feedback_reasons ("
				+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
				+ "reason_group TEXT NOT NULL, "
				+ "reason_map TEXT NOT NULL"
				+ ");");
		// Recreated identically in onUpgrade for files below version 22.
		db.execSQL("CREATE TABLE messages ("
				+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
				+ "message_type INTEGER, "
				+ "message_id TEXT NOT NULL, "
				+ "entry_id TEXT NOT NULL, "
				+ "news_id TEXT NOT NULL, "
				+ "comment_id TEXT NOT NULL, "
				+ "reply_id TEXT, "
				+ "user TEXT, "
				+ "content TEXT, "
				+ "comment_content TEXT, "
				+ "liked_users TEXT, "
				+ "liked_user_count INTEGER, "
				+ "timestamp LONG, "
				+ "article_title TEXT, "
				+ "article_original_url TEXT"
				+ ");");
		db.execSQL("CREATE TABLE citylist ("
				+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
				+ "host TEXT NOT NULL, "
				+ "city_id TEXT NOT NULL, "
				+ "index_name TEXT NOT NULL, "
				+ "display_name TEXT NOT NULL, "
				+ "logo_url TEXT NOT NULL, "
				+ "position INTEGER DEFAULT -1"
				+ " );");
	}

	/**
	 * Steps are grouped by table, and each group tests oldVersion alone, so one call brings a file
	 * from any older version to 30. For instance oldVersion 16 skips the rebuilds, adds the
	 * article columns from version 17 onward, and creates the feedback_reasons, local push, news
	 * bar, messages and citylist tables.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Files before version 5 lose their categories and get the full current table; versions 5
		// to 7 only gain the three columns.
		if (oldVersion < 5) {
			db.execSQL("DROP TABLE IF EXISTS categories");
			db.execSQL("CREATE TABLE categories ("
					+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
					+ "code TEXT NOT NULL, "
					+ "name TEXT NOT NULL, "
					+ "subscribed INTEGER NOT NULL, "
					+ "supported flag INTEGER DEFAULT 1, "
					+ "selected flag INTEGER, "
					+ "user_position INTEGER DEFAULT -1"
					+ " );");
		} else if (oldVersion < 8) {
			db.execSQL("ALTER TABLE categories ADD COLUMN supported flag INTEGER DEFAULT 1");
			db.execSQL("ALTER TABLE categories ADD COLUMN selected flag INTEGER");
			db.execSQL("ALTER TABLE categories ADD COLUMN user_position INTEGER DEFAULT -1");
		}

		// Before version 6 the articles table is dropped with all cached rows and rebuilt whole;
		// from version 6 on, the nested checks add only what each later version introduced, in
		// order.
		if (oldVersion < 6) {
			db.execSQL("DROP TABLE IF EXISTS articles");
			db.execSQL("CREATE TABLE articles ("
					+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
					+ "article_id TEXT NOT NULL, "
					+ "secondary_id TEXT, "
					+ "title TEXT NOT NULL, "
					+ "type TEXT NOT NULL, "
					+ "summary TEXT, "
					+ "original_img_url TEXT, "
					+ "insta_url TEXT, "
					+ "page_url TEXT, "
					+ "source_url TEXT, "
					+ "source_name TEXT, "
					+ "date_time INTEGER, "
					+ "request_id TEXT, "
					+ "more_id TEXT, "
					+ "hot_topic_id TEXT, "
					+ "category TEXT, "
					+ "recommend_type TEXT, "
					+ "infra_feedback TEXT, "
					+ "related_original_news_entry_id TEXT, "
					+ "category_name TEXT, "
					+ "category_id TEXT, "
					+ "share_count INTEGER, "
					+ "secondary_img_url TEXT, "
					+ "tertiary_img_url TEXT, "
					+ "opentype INTEGER DEFAULT -1, "
					+ "news_id TEXT, "
					+ "video_view_count INTEGER, "
					+ "video_upload_timestamp INTEGER, "
					+ "video_duration INTEGER, "
					+ "video_width INTEGER, "
					+ "video_height INTEGER, "
					+ "video_auto_play_flag INTEGER, "
					+ "like_count INTEGER, "
					+ "dislike_count INTEGER, "
					+ "emotions TEXT, "
					+ "logo_url TEXT, "
					+ "bg_image TEXT, "
					+ "video_card_style INTEGER, "
					+ "feedback_reason_map TEXT, "
					+ "publisher_id TEXT, "
					+ "publisher_name TEXT, "
					+ "publisher_logo TEXT, "
					+ "publisher_description TEXT, "
					+ "publisher_reason TEXT, "
					+ "publisher_last_update_time INTEGER, "
					+ "publisher_subscribers INTEGER, "
					+ "publisher_posts INTEGER, "
					+ "publisher_infra_feedback TEXT, "
					+ "share_url TEXT, "
					+ "stream_id TEXT NOT NULL "
					+ ");");
		} else {
			// Example: rows with ROWIDs 3 and 7 that share one article_id leave only row 3.
			if (oldVersion < 7) {
				// Remove duplicate articles, keeping the first row of each article_id
				db.execSQL("DELETE FROM articles WHERE ROWID NOT IN (SELECT MIN(ROWID) FROM articles GROUP BY article_id);");
			}

			if (oldVersion < 11) {
				// Existing rows get the default -1 for opentype, as rows in a new install do.
				db.execSQL("ALTER TABLE articles ADD COLUMN opentype INTEGER DEFAULT -1");
			}
			if (oldVersion < 12) {
				db.execSQL("ALTER TABLE articles ADD COLUMN news_id TEXT");
				db.execSQL("ALTER TABLE articles ADD COLUMN video_view_count INTEGER");
				db.execSQL("ALTER TABLE articles ADD COLUMN video_upload_timestamp INTEGER");
				db.execSQL("ALTER TABLE articles ADD COLUMN video_duration INTEGER");
				db.execSQL("ALTER TABLE articles ADD COLUMN video_width INTEGER");
				db.execSQL("ALTER TABLE articles ADD COLUMN video_height INTEGER");
			}

			if (oldVersion < 17) {
				db.execSQL("ALTER TABLE articles ADD COLUMN video_auto_play_flag INTEGER");
			}
			if (oldVersion < 18) {
				// Rows cached before version 18 keep NULL like and dislike counts.
				db.execSQL("ALTER TABLE articles ADD COLUMN like_count INTEGER");
				db.execSQL("ALTER TABLE articles ADD COLUMN dislike_count INTEGER");
			}
			if (oldVersion < 21) {
				db.execSQL("ALTER TABLE articles ADD COLUMN logo_url TEXT");
			}
			if (oldVersion < 23) {
				db.execSQL("ALTER TABLE articles ADD COLUMN video_card_style INTEGER");
			}
			if (oldVersion < 24) {
				db.execSQL("ALTER TABLE articles ADD COLUMN feedback_reason_map TEXT");
			}
			if (oldVersion < 26) {
				db.execSQL("ALTER TABLE articles ADD COLUMN emotions TEXT");
			}
			if (oldVersion < 27) {
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_id TEXT");
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_name TEXT");
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_logo TEXT");
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_description TEXT");
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_reason TEXT");
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_last_update_time INTEGER");
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_subscribers INTEGER");
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_posts INTEGER");
			}
			if (oldVersion < 28) {
				db.execSQL("ALTER TABLE articles ADD COLUMN publisher_infra_feedback TEXT");
			}
			if (oldVersion < 29) {
				db.execSQL("ALTER TABLE articles ADD COLUMN bg_image TEXT");
			}
			// This is the newest step; a version 31 column would be added after it, with the
			// constructor's version raised to match.
			if (oldVersion < 30) {
				db.execSQL("ALTER TABLE articles ADD COLUMN share_url TEXT");
			}
		}

		// Files below version 9 get a fresh images table; version 9 files keep their rows through
		// a rename and copy.
		if (oldVersion < 9) {
			db.execSQL("CREATE TABLE images ("
					+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
					+ "article_id TEXT NOT NULL, "
					+ "image_url TEXT, "
					+ "video_url TEXT, "
					+ "thumbnail_url TEXT NOT NULL, "
					+ "description TEXT, "
					+ "width INTEGER, "
					+ "height INTEGER, "
					+ "stream_id TEXT NOT NULL "
					+ ");");
		} else if (oldVersion == 9) {
			// Recreate the images table and copy its rows over
			db.execSQL("ALTER TABLE images RENAME TO imagesFNORD");
			db.execSQL("CREATE TABLE images ("
					+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
					+ "article_id TEXT NOT NULL, "
					+ "image_url TEXT, "
					+ "video_url TEXT, "
					+ "thumbnail_url TEXT NOT NULL, "
					+ "description TEXT, "
					+ "width INTEGER, "
					+ "height INTEGER, "
					+ "stream_id TEXT NOT NULL "
					+ ");");
			// SELECT * needs the renamed table to have the same nine columns in the same order;
			// the copy is dropped only after the insert has run.
			db.execSQL("INSERT INTO images SELECT * FROM imagesFNORD");
			db.execSQL("DROP TABLE  imagesFNORD");
		}

		// Before version 15 the main notification table is rebuilt and stored notifications are
		// lost; version 15 files only gain the two refresh columns, with existing rows getting
		// refresh_count 0.
		if (oldVersion < 15) {
			db.execSQL("DROP TABLE IF EXISTS " + NotificationTypes.notification.name);
			createNotificationTable(db, NotificationTypes.notification.name);
		} else if (oldVersion == 15) {
			db.execSQL("ALTER TABLE " + NotificationTypes.notification.name + " ADD COLUMN refresh_count INTEGER DEFAULT 0");
			db.execSQL("ALTER TABLE " + NotificationTypes.notification.name + " ADD COLUMN refresh_priority INTEGER");
		}

		if (oldVersion < 16) {
			createNotificationTable(db, NotificationTypes.activeNotification.name);
		}

		if (oldVersion < 18) {
			db.execSQL("CREATE TABLE feedback_reasons ("
					+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
					+ "reason_group TEXT NOT NULL, "
					+ "reason_map TEXT NOT NULL"
					+ ");");
		}

		// Each later table is created only for files older than the version that added it; e.g.
		// oldVersion 19 creates the news bar, messages and citylist tables but not local push.
		if (oldVersion < 19) {
			createNotificationTable(db, NotificationTypes.localPushNotification.name);
		}

		if (oldVersion < 20) {
			createNotificationTable(db, NotificationTypes.newsBarNotification.name);
		}

		if (oldVersion < 22) {
			db.execSQL("CREATE TABLE messages ("
					+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
					+ "message_type INTEGER, "
					+ "message_id TEXT NOT NULL, "
					+ "entry_id TEXT NOT NULL, "
					+ "news_id TEXT NOT NULL, "
					+ "comment_id TEXT NOT NULL, "
					+ "reply_id TEXT, "
					+ "user TEXT, "
					+ "content TEXT, "
					+ "comment_content TEXT, "
					+ "liked_users TEXT, "
					+ "liked_user_count INTEGER, "
					+ "timestamp LONG, "
					+ "article_title TEXT, "
					+ "article_original_url TEXT"
					+ ");");
		}

		if (oldVersion < 25) {
			db.execSQL("CREATE TABLE citylist ("
					+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
					+ "host TEXT NOT NULL, "
					+ "city_id TEXT NOT NULL, "
					+ "index_name TEXT NOT NULL, "
					+ "display_name TEXT NOT NULL, "
					+ "logo_url TEXT NOT NULL, "
					+ "position INTEGER DEFAULT -1"
					+ " );");
		}
	}

	/**
	 * tableName is joined straight into the SQL, and the callers here pass NotificationTypes
	 * names; refresh_count starts at 0 and refresh_priority stays NULL until set.
	 */
	private static void createNotificationTable(SQLiteDatabase db, String tableName) {
		db.execSQL("CREATE TABLE " + tableName + " ("
				+ "_id TEXT PRIMARY KEY ON CONFLICT IGNORE, "
				+ "notification_id TEXT NOT NULL, "
				+ "origin TEXT NOT NULL, "
				+ "type TEXT NOT NULL, "
				+ "flags INTEGER NOT NULL, "
				+ "deeplink TEXT, "
				+ "icon_url TEXT, "
				+ "title TEXT, "
				+ "text TEXT, "
				+ "tpdata TEXT, "
				+ "ptitle TEXT, "
				+ "digest TEXT, "
				+ "backend TEXT, "
				+ "refresh_count INTEGER DEFAULT 0, "
				+ "refresh_priority INTEGER"
				+ ");");
	}
}
