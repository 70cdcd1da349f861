/*
 * Serves one SQLite database through a ContentProvider with ten flat table URIs under one
 * authority and no per-row paths. Every operation first turns the URI into a tag with
 * getMatchedId, which throws on unknown URIs, and getTableName then gives the table the SQL call
 * runs against. Writes that change rows call notifyChange on the same URI, and query registers its
 * cursor on that URI, so observers of a table URI see writes to it. dbHelper is set in onCreate
 * and must exist before any other method runs.
 */
package com.opera.android.news.newsfeed.internal.cache;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.CityListContract;
import unnamed.MessageContract;
import unnamed.NotificationTypes;
import unnamed.NewsfeedDbHelper;
import unnamed.ImagesContract;
import unnamed.ArticlesContract;
import unnamed.CategoriesContract;
import unnamed.FeedbackReasonsContract;

public class NewsfeedContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.opera.mini.nativf.newsfeed/");

    /**
     * Starts with NO_MATCH, so match returns -1 for any URI that is not registered in the static
     * block.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Tags only link the matcher to the switch statements. A new table needs a tag here plus cases
     * in the static block, getMatchedId, getTableName, getType and insert, or its URI is rejected
     * with UnsupportedOperationException.
     */
    private static final int TAG_ARTICLES = 100;
    private static final int TAG_CATEGORY = 200;
    private static final int TAG_ARTICLE_IMG = 300;
    private static final int TAG_NOTIFICATION = 400;
    private static final int TAG_ACTIVE_NOTIFICATION = 500;
    private static final int TAG_FEEDBACK_REASONS = 600;
    private static final int TAG_LOCAL_PUSH_NOTIFICATION = 700;
    private static final int TAG_NEWS_BAR_NOTIFICATION = 800;
    private static final int TAG_MESSAGE = 900;
    private static final int TAG_CITY_LIST = 1000;

    static {
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                "newsfeed",
                TAG_ARTICLES);
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                "categories",
                TAG_CATEGORY);
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                "newsfeedimgs",
                TAG_ARTICLE_IMG);
        // Paths for the notification tables come from NotificationTypes; the other paths are
        // literals.
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                NotificationTypes.notification.path,
                TAG_NOTIFICATION);
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                NotificationTypes.activeNotification.path,
                TAG_ACTIVE_NOTIFICATION);
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                "feedback_reasons",
                TAG_FEEDBACK_REASONS);
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                NotificationTypes.localPushNotification.path,
                TAG_LOCAL_PUSH_NOTIFICATION);
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                NotificationTypes.newsBarNotification.path,
                TAG_NEWS_BAR_NOTIFICATION);
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                "message",
                TAG_MESSAGE);
        URI_MATCHER.addURI("com.opera.mini.nativf.newsfeed",
                "citylist",
                TAG_CITY_LIST);
    }

    /**
     * Returns the tag for a registered URI. NO_MATCH and any unlisted tag fall to default and
     * throw, so callers never get -1 and never reach the database with an unknown URI.
     */
    private static int getMatchedId(Uri uri) {
        final int matchedId = URI_MATCHER.match(uri);
        switch (matchedId) {

            case TAG_ARTICLES:
            case TAG_CATEGORY:
            case TAG_ARTICLE_IMG:
            case TAG_NOTIFICATION:
            case TAG_ACTIVE_NOTIFICATION:
            case TAG_FEEDBACK_REASONS:
            case TAG_LOCAL_PUSH_NOTIFICATION:
            case TAG_NEWS_BAR_NOTIFICATION:
            case TAG_MESSAGE:
            case TAG_CITY_LIST:
                return matchedId;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Path and table name can differ: TAG_MESSAGE is matched from path "message" but writes table
     * "messages", and the notification tables take their names from NotificationTypes.
     */
    private static String getTableName(int id) {
        switch (id) {
            case TAG_ARTICLES:
                return "articles";
            case TAG_CATEGORY:
                return "categories";
            case TAG_ARTICLE_IMG:
                return "images";
            case TAG_NOTIFICATION:
                return NotificationTypes.notification.name;
            case TAG_ACTIVE_NOTIFICATION:
                return NotificationTypes.activeNotification.name;
            case TAG_FEEDBACK_REASONS:
                return "feedback_reasons";
            case TAG_LOCAL_PUSH_NOTIFICATION:
                return NotificationTypes.localPushNotification.name;
            case TAG_NEWS_BAR_NOTIFICATION:
                return NotificationTypes.newsBarNotification.name;
            case TAG_MESSAGE:
                return "messages";
            case TAG_CITY_LIST:
                return "citylist";
            default:
                throw new UnsupportedOperationException("Unknown id: " + id);
        }
    }

    /**
     * Created in onCreate; every CRUD method opens the database through it on each call.
     */
    private NewsfeedDbHelper dbHelper;

    /**
     * Inserts all values into one table inside a single transaction, so the rows commit together.
     * A row whose insert returns -1 is skipped and not counted while the rest still commit; for
     * example, 5 values with one failure return 4. The change is announced even when nothing was
     * inserted, as with an empty array.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Resolved before the database is opened, so an unknown URI throws without touching it.
        int matchedId = getMatchedId(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsInserted = 0;
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(getTableName(matchedId), null, value) != -1) {
                    rowsInserted += 1;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsInserted;
    }

    /**
     * Deletes the rows that match selection from the URI's table and notifies only when at least
     * one row went away.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int matchedId = getMatchedId(uri);
        final String where;
        // A null selection becomes "1", which matches every row, so the whole table is cleared and
        // the deleted count is still returned.
        if (selection == null) {
            where = "1";
        } else {
            where = selection;
        }
        int rowsDeleted = dbHelper.getWritableDatabase().delete(getTableName(matchedId), where, selectionArgs);
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    /**
     * Unknown URIs throw here instead of returning null. All literal types use the cursor.dir
     * form, and the notification tables take their types from NotificationTypes.
     */
    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case TAG_ARTICLES:
                return "vnd.android.cursor.dir/com.opera.mini.nativf.newsfeed/newsfeed";
            case TAG_CATEGORY:
                return "vnd.android.cursor.dir/com.opera.mini.nativf.newsfeed/categories";
            case TAG_ARTICLE_IMG:
                return "vnd.android.cursor.dir/com.opera.mini.nativf.newsfeed/newsfeedimgs";
            case TAG_NOTIFICATION:
                return NotificationTypes.notification.mimeType;
            case TAG_ACTIVE_NOTIFICATION:
                return NotificationTypes.activeNotification.mimeType;
            case TAG_FEEDBACK_REASONS:
                return "vnd.android.cursor.dir/com.opera.mini.nativf.newsfeed/feedback_reasons";
            case TAG_LOCAL_PUSH_NOTIFICATION:
                return NotificationTypes.localPushNotification.mimeType;
            case TAG_NEWS_BAR_NOTIFICATION:
                return NotificationTypes.newsBarNotification.mimeType;
            case TAG_MESSAGE:
                return "vnd.android.cursor.dir/com.opera.mini.nativf.newsfeed/message";
            case TAG_CITY_LIST:
                return "vnd.android.cursor.dir/com.opera.mini.nativf.newsfeed/citylist";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Inserts one row and returns an item URI for it, built by the table's contract class.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int matchedId = getMatchedId(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(getTableName(matchedId), null, values);
        // insert returns -1 on failure, and any id of 0 or less is treated as failure too, so the
        // caller gets SQLException instead of a null URI.
        if (rowId <= 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }
        Uri resultUri = null;
        // The result is the table's own item URI for the new row. For example, row 42 in articles
        // gives ArticlesContract.buildItemUri(42).
        switch (matchedId) {
            case TAG_ARTICLES:
                resultUri = ArticlesContract.buildItemUri(rowId);
                break;
            case TAG_CATEGORY:
                resultUri = CategoriesContract.buildItemUri(rowId);
                break;
            case TAG_ARTICLE_IMG:
                resultUri = ImagesContract.buildItemUri(rowId);
                break;
            case TAG_NOTIFICATION:
                resultUri = NotificationTypes.notification.getUriForId(rowId);
                break;
            case TAG_ACTIVE_NOTIFICATION:
                resultUri = NotificationTypes.activeNotification.getUriForId(rowId);
                break;
            case TAG_FEEDBACK_REASONS:
                resultUri = FeedbackReasonsContract.buildItemUri(rowId);
                break;
            case TAG_LOCAL_PUSH_NOTIFICATION:
                resultUri = NotificationTypes.localPushNotification.getUriForId(rowId);
                break;
            case TAG_NEWS_BAR_NOTIFICATION:
                resultUri = NotificationTypes.newsBarNotification.getUriForId(rowId);
                break;
            case TAG_MESSAGE:
                resultUri = MessageContract.uriForId(rowId);
                break;
            case TAG_CITY_LIST:
                resultUri = CityListContract.uriForId(rowId);
                break;
            default:
                throw new UnsupportedOperationException("Unknown id: " + matchedId);
        }
        // Notifies the table URI rather than the new item URI, so cursors from query on that table
        // see the insert.
        getContext().getContentResolver().notifyChange(uri, null);
        return resultUri;
    }

    /**
     * Only builds the helper and returns true to report that the provider loaded.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new NewsfeedDbHelper(getContext());
        return true;
    }

    /**
     * Runs an ungrouped query on the readable database. projection, selection and sortOrder pass
     * straight through, and null means all columns, all rows and the default order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matchedId = getMatchedId(uri);
        Cursor cursor = dbHelper.getReadableDatabase().query(getTableName(matchedId), projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the table URI, so notifyChange calls on that URI from bulkInsert,
        // delete, insert and update reach its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Like delete, a null selection widens to "1" and updates every row, and the notification is
     * sent only if at least one row was affected.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int matchedId = getMatchedId(uri);
        final String where;
        if (selection == null) {
            where = "1";
        } else {
            where = selection;
        }
        int rowsUpdated = dbHelper.getWritableDatabase().update(getTableName(matchedId), values, where, selectionArgs);
        if (rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }
}
