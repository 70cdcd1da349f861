/*
 * Serves two tables of a second SQLite database through a ContentProvider. Each method matches the
 * URI, runs the SQL call on the table from getTableName, and calls notifyChange on that URI after
 * writes. There is no shared lookup helper: every method does its own switch over
 * URI_MATCHER.match and rejects unknown URIs in its own default branch, except bulkInsert, which
 * hands them to the ContentProvider default. query registers each cursor on the request URI so it
 * sees those notifications.
 */
package com.opera.android.news.recsys.internal.cache;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.RecsysDatabaseHelper;
import unnamed.RecsysCategoryTable;
import unnamed.RecommendationTable;

public class RecsysContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.opera.mini.nativf.recsys/");

    /**
     * Package-private rather than private, so other classes in this package can match URIs against
     * it. NO_MATCH (-1) marks unknown URIs.
     */
    static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * A new table needs a tag, an addURI call, a getTableName case and a case in each method's
     * switch.
     */
    private static final int TAG_RECOMMENDATION = 100;
    private static final int TAG_FEEDBACK_CATEGORY = 200;

    static {
        URI_MATCHER.addURI("com.opera.mini.nativf.recsys",
                "recommendation",
                TAG_RECOMMENDATION);
        URI_MATCHER.addURI("com.opera.mini.nativf.recsys",
                "category",
                TAG_FEEDBACK_CATEGORY);
    }

    /**
     * Path and table name differ for recommendations: path "recommendation" maps to table
     * "article", while "category" maps to "category".
     */
    private static String getTableName(int id) {
        switch (id) {
            case TAG_RECOMMENDATION:
                return "article";
            case TAG_FEEDBACK_CATEGORY:
                return "category";
            default:
                throw new UnsupportedOperationException("Unknown id: " + id);
        }
    }

    private RecsysDatabaseHelper dbHelper;

    /**
     * For the two known URIs, inserts every value in one transaction and counts only rows whose
     * insert did not return -1. It notifies even when the count is 0.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsInserted = 0;
        int matchedId = URI_MATCHER.match(uri);
        switch (matchedId) {
            case TAG_RECOMMENDATION:
            case TAG_FEEDBACK_CATEGORY:
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        if (db.insert(getTableName(matchedId), null, value) != -1L) {
                            rowsInserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                // The ContentProvider default calls insert once per value, so an unknown URI ends
                // in insert's UnsupportedOperationException; an empty array returns 0 without
                // throwing.
                return super.bulkInsert(uri, values);
        }
        return rowsInserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int matchedId = URI_MATCHER.match(uri);

        final String where;
        // A null selection becomes "1", so every row is deleted and the count is still returned.
        if (selection == null) {
            where = "1";
        } else {
            where = selection;
        }

        switch (matchedId) {
            case TAG_RECOMMENDATION:
            case TAG_FEEDBACK_CATEGORY:
                int i = db.delete(getTableName(matchedId), where, selectionArgs);
                // The notification fires only when at least one row was deleted.
                if (i != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return i;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Both types use the cursor.dir form; any other URI throws instead of returning null.
     */
    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case TAG_RECOMMENDATION:
                return "vnd.android.cursor.dir/com.opera.mini.nativf.recsys/recommendation";
            case TAG_FEEDBACK_CATEGORY:
                return "vnd.android.cursor.dir/com.opera.mini.nativf.recsys/category";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Inserts one row and throws SQLException when insert gives an id of 0 or less, since it
     * returns -1 on failure. Otherwise it returns the item URI from the table class's buildUri;
     * for example, id 7 under recommendation gives RecommendationTable.buildUri(7).
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri uri2;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int matchedId = URI_MATCHER.match(uri);

        long rowId;
        switch (matchedId) {
            case TAG_RECOMMENDATION:
            case TAG_FEEDBACK_CATEGORY:
                rowId = db.insert(getTableName(matchedId), null, values);
                if (rowId <= 0L) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                Uri resultUri;
                switch (matchedId) {
                    case TAG_RECOMMENDATION:
                        resultUri = RecommendationTable.buildUri(rowId);
                        break;
                    case TAG_FEEDBACK_CATEGORY:
                        resultUri = RecsysCategoryTable.buildUri(rowId);
                        break;
                    default:
                        throw new UnsupportedOperationException("Unknown id: " + matchedId);
                }
                // Notifies the table URI the caller passed, not the returned item URI.
                getContext().getContentResolver().notifyChange(uri, null);
                uri2 = resultUri;
                break;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        return uri2;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new RecsysDatabaseHelper(getContext());
        return true;
    }

    /**
     * Ungrouped query on the readable database. The cursor is bound to the request URI, so later
     * notifyChange calls on it reach observers.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int matchedId = URI_MATCHER.match(uri);
        switch (matchedId) {
            case TAG_RECOMMENDATION:
            case TAG_FEEDBACK_CATEGORY:
                Cursor cursor = dbHelper.getReadableDatabase().query(getTableName(matchedId), projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Applies values to the rows matching selection, with null widened to "1" for all rows, and
     * notifies only when a row was affected.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int matchedId = URI_MATCHER.match(uri);
        final String where;
        if (selection == null) {
            where = "1";
        } else {
            where = selection;
        }
        int i;
        switch (matchedId) {
            case TAG_RECOMMENDATION:
            case TAG_FEEDBACK_CATEGORY:
                i = db.update(getTableName(matchedId), values, where, selectionArgs);
                if (i != 0) {
                    getContext().getContentResolver().notifyChange(uri, null);
                }
                return i;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }
}
