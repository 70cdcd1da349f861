package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the database of one SqliteHttpCache, named after the cache. */
final class DatabaseHelper extends SQLiteOpenHelper {
    DatabaseHelper(String name) {
        super(AppContext.getContext(), name + "_http_cache.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        SqliteHttpCache.createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cache");
        onCreate(db);
    }
}
