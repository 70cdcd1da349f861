package unnamed;

import android.content.ContentValues;

/**
 * One row's new values for CricketDbThread (message 401): the table, the values, and the key
 * column and value that pick the row.
 */
final class RowUpdate {
    final String table;
    final ContentValues values;
    final String keyColumn;
    final String keyValue;

    RowUpdate(String table, ContentValues values, String keyColumn, String keyValue) {
        this.table = table;
        this.values = values;
        this.keyColumn = keyColumn;
        this.keyValue = keyValue;
    }
}
