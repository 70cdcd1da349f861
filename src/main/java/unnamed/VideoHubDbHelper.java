/*
 * Creates VideoHub.db at version 1 with a video_record table of watch counter and progress per
 * URL. A trigger caps its row count.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class VideoHubDbHelper
        extends SQLiteOpenHelper {
    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // url is UNIQUE and NOT NULL, so there is one row per URL. counter and progress default to
        // 0, which SaveRecordTask relies on when it leaves out a column on insert.
        sqLiteDatabase.execSQL("CREATE TABLE video_record (_id INTEGER PRIMARY KEY,url TEXT UNIQUE NOT NULL,counter INTEGER NOT NULL DEFAULT 0, progress INTEGER NOT NULL DEFAULT 0);\n");
        sqLiteDatabase.execSQL(VideoHubSchema.capacityTrigger);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops the trigger and the table and recreates them, so stored records
        // are lost.
        sqLiteDatabase.execSQL("DROP TRIGGER IF EXISTS capacity_guard");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS video_record");
        onCreate(sqLiteDatabase);
    }

    public VideoHubDbHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, "VideoHub.db", null, 1, errorHandler);
    }
}
