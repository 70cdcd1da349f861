/*
 * Adds one to the watch counter of an existing video_record row found by URL, and returns a
 * Boolean that tells whether a row was updated.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class IncrementCounterTask
        extends DbTask {
    private final String url;

    public IncrementCounterTask(String str) {
        this.url = str;
    }

    @Override
    protected final Object execute(SQLiteDatabase sqLiteDatabase) {
        boolean updated = false;
        Cursor query = sqLiteDatabase.query("video_record", new String[]{"counter"}, "url =?  ", new String[]{this.url}, null, null, null);
        // A missing row gives null, so no row is created and false is returned.
        Integer counter = query.moveToNext() ? query.getInt(0) : null;
        query.close();
        // Example: a stored counter of 3 is written as 4; buildValues also rewrites url with the
        // same value the where clause matched.
        if (counter != null && sqLiteDatabase.update("video_record", VideoHubSchema.buildValues(this.url, counter.intValue() + 1), "url =?  ", new String[]{this.url}) > 0) {
            updated = true;
        }
        return updated;
    }
}
