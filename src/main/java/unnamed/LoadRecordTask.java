/*
 * Reads progress and counter for one URL from video_record and returns them as a RecordState for
 * the listener.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LoadRecordTask
        extends ListenerTask {
    private final String url;

    public LoadRecordTask(DbTaskListener<RecordState> listener, String str) {
        super(listener);
        this.url = str;
    }

    @Override
    protected final Object execute(SQLiteDatabase sqLiteDatabase) {
        Cursor query = sqLiteDatabase.query("video_record", new String[]{"progress", "counter"}, "url = ?", new String[]{this.url}, null, null, null);
        // A found row gives status 1 with the stored values; a missing row gives status 0 with
        // progress 0 and counter 1.
        RecordState state = query.moveToNext() ? createState(query.getLong(0), query.getInt(1), 1) : createState(0, 1, 0);
        query.close();
        return state;
    }

    private static RecordState createState(long progress, int counter, int status) {
        RecordState recordState = new RecordState(progress, counter);
        // Always 0 here, because read failures are not reported through this field.
        recordState.errorCode = 0;
        recordState.status = status;
        return recordState;
    }
}
