/*
 * Saves a video_record row by URL, trying an update first and then an insert. A null field is left
 * out of the values, so an update keeps the stored column and an insert takes the table default of
 * 0.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class SaveRecordTask
        extends DbTask {
    private final String url;
    private final Long progress;
    private final Integer counter;

    @Override
    protected final Object execute(SQLiteDatabase sqLiteDatabase) {
        String recordUrl = this.url;
        Long progressValue = this.progress;
        Integer counterValue = this.counter;
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", recordUrl);
        if (progressValue != null) {
            contentValues.put("progress", progressValue);
        }
        if (counterValue != null) {
            contentValues.put("counter", counterValue);
        }
        // The insert is tried only when no row matched, and insert returns -1 on failure. Example:
        // a new URL with progress 1200 updates 0 rows, then inserts progress 1200 with counter 0
        // and returns true.
        boolean saved = (sqLiteDatabase.update("video_record", contentValues, "url =?  ", new String[]{this.url}) > 0) || (sqLiteDatabase.insert("video_record", null, contentValues) > 0);
        return Boolean.valueOf(saved);
    }

    /**
     * Resets the watch counter to 0 and leaves stored progress unchanged.
     */
    public SaveRecordTask(String url) {
        this.url = url;
        this.progress = null;
        this.counter = 0;
    }

    /**
     * Stores the playback position and leaves the watch counter unchanged.
     */
    public SaveRecordTask(String url, long progress) {
        this.url = url;
        this.progress = progress;
        this.counter = null;
    }
}
