/*
 * Reads records of one cache category from the rms table of the operamini.db SQLite database,
 * where rows are grouped by a store name built from the category id. forEachRecord passes every
 * keyed record to a listener. loadRecord finds a record's id by scanning for a matching key and
 * then fetches its blob by that id, and openStream wraps the blob in a stream. Each call opens and
 * closes its own database handle. A missing database file raises FileNotFoundException, and SQLite
 * errors are rethrown as IOException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class DiskRecordStore {

    private final CacheCategory dataStore;
    private final String storeName;

    public DiskRecordStore(CacheCategory dataStore) {
        this.dataStore = dataStore;
        // Rows of this category are matched on this name; e.g. id 5 gives "b_5".
        storeName = "b_" + dataStore.id;
    }

    public final void forEachRecord(Context context, RecordListener recordListener) throws IOException, FileNotFoundException {
        File file = context.getDatabasePath("operamini.db");
        if (!file.exists()) {
            throw new FileNotFoundException();
        }
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, 16);
            Cursor cursor = database.query("rms", new String[]{"record_id", "record"}, "store = ? AND record NOT NULL", new String[]{storeName}, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        byte[] blob = cursor.getBlob(1);
                        // Rows whose blob has no record key are skipped.
                        if (a.hasRecordKey(blob)) {
                            int blobLength = a.recordKeyLength(blob);
                            // Stored keys carry a one-character store prefix.
                            String recordKey = a.readRecordKey(blob, blobLength).substring(1);
                            // The listener gets a copy of the blob's first recordKeyLength bytes,
                            // with the prefix removed from the key.
                            recordListener.onRecord(dataStore, recordKey, Arrays.copyOfRange(blob, 0, blobLength));
                        }
                        cursor.moveToNext();
                    }
                }
                // The cursor is closed on normal exit and on any throwable, which is then
                // rethrown; the database is closed in finally.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        } catch (SQLiteException e) {
            throw new IOException(e);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    public final byte[] loadRecord(Context context, String key) throws IOException, FileNotFoundException {
        File file = context.getDatabasePath("operamini.db");
        if (!file.exists()) {
            throw new FileNotFoundException();
        }
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, 16);
            // findRecordId returns -1 when no key matches, which becomes a "No record found"
            // IOException.
            int recordId = findRecordId(database, key);
            if (recordId > 0) {
                return readRecordBlob(database, recordId);
            }
            throw noRecordError();
        } catch (SQLiteException e) {
            throw new IOException(e);
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    public final InputStream openStream(Context context, String key) throws IOException, FileNotFoundException {
        byte[] loadRecord = loadRecord(context, key);
        if (loadRecord != null) {
            return new ByteArrayInputStream(loadRecord);
        }
        throw noRecordError();
    }

    private int findRecordId(SQLiteDatabase database, String key) {
        Cursor cursor = null;
        try {
            // Stored keys carry a one-character prefix derived from the store id.
            char c = (char) (dataStore.id + 33);
            // The wanted key is the prefix followed by key; e.g. store id 0 and key "x" give "!x".
            StringBuilder keyBuilder = new StringBuilder();
            keyBuilder.append(c).append(key);
            // Every row of the store is scanned in turn and the first matching key wins, so lookup
            // time grows with the store's size.
            cursor = database.query("rms", new String[]{"record_id", "record"}, "store = ? AND record NOT NULL", new String[]{storeName}, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int recordId = cursor.getInt(0);
                    byte[] recordBlob = cursor.getBlob(1);
                    if (a.hasRecordKey(recordBlob)) {
                        if (TextUtils.equals(keyBuilder.toString(), a.readRecordKey(recordBlob, a.recordKeyLength(recordBlob)))) {
                            return recordId;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    private byte[] readRecordBlob(SQLiteDatabase database, int recordId) throws IOException {
        Cursor cursor = null;
        try {
            // The query filters on both store and id, so an id from another store finds nothing.
            cursor = database.query("rms", new String[]{"record"}, "store=? AND record_id=?", new String[]{storeName, String.valueOf(recordId)}, null, null, null);
            if (cursor.moveToFirst()) {
                return cursor.getBlob(0);
            }
            throw noRecordError();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static IOException noRecordError() {
        return new IOException("No record found");
    }
}
