package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens recsys.db, the store of RecsysContentProvider: its "article" table (recommendations) and
 * "category" table (feedback categories). Row ids are integers, so an insert yields the id that
 * RecommendationTable/RecsysCategoryTable put into the item URI. Nothing in the tree names the
 * columns; these follow the newsfeed tables' names for an article and a category.
 */
public final class RecsysDatabaseHelper extends SQLiteOpenHelper {
    public RecsysDatabaseHelper(Context context) {
        super(context, "recsys.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE article ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "article_id TEXT NOT NULL, "
                + "title TEXT, "
                + "page_url TEXT, "
                + "category TEXT, "
                + "date_time INTEGER"
                + ");");
        db.execSQL("CREATE TABLE category ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "code TEXT NOT NULL, "
                + "name TEXT"
                + ");");
    }

    /** The store is a cache: another schema version starts it afresh. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS article");
        db.execSQL("DROP TABLE IF EXISTS category");
        onCreate(db);
    }
}
