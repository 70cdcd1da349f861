package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Cursor factory that binds the query's arguments by their type codes (the Cursor.FIELD_TYPE_*
 * values: 1 integer, 2 float, 3 string, 4 blob; anything else binds null). Strings may come as
 * UTF-8 bytes.
 */
public final class BindingCursorFactory implements SQLiteDatabase.CursorFactory {
    private final byte[] types;
    private final Object[] args;

    public BindingCursorFactory(byte[] types, Object[] args) {
        this.types = types;
        this.args = args;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        for (int i = 0; i < types.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                query.bindNull(index);
            } else if (types[i] == Cursor.FIELD_TYPE_INTEGER) {
                query.bindLong(index, ((Number) arg).longValue());
            } else if (types[i] == Cursor.FIELD_TYPE_FLOAT) {
                query.bindDouble(index, ((Number) arg).doubleValue());
            } else if (types[i] == Cursor.FIELD_TYPE_STRING) {
                query.bindString(index, arg instanceof byte[] ? new String((byte[]) arg) : arg.toString());
            } else if (types[i] == Cursor.FIELD_TYPE_BLOB) {
                query.bindBlob(index, (byte[]) arg);
            } else {
                query.bindNull(index);
            }
        }
        return new SQLiteCursor(driver, editTable, query);
    }
}
