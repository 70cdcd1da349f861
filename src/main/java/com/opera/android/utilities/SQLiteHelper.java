/*
 * Gives native code static helpers for running SQLite queries and for reading cursor columns as
 * bytes, with null returned for SQL NULL.
 */
package com.opera.android.utilities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import unnamed.BindingCursorFactory;
import unnamed.ExportedClass;
import unnamed.Internal;

@ExportedClass
public class SQLiteHelper {
    SQLiteHelper() {
    }

    @Internal
    private static Cursor rawQuery(SQLiteDatabase database, String sql, byte[] bindTypes, Object[] bindArgs) {
        // With bind types, a BindingCursorFactory built from them and the arguments handles
        // binding. With null or empty types, the SQL runs with no arguments.
        return bindTypes != null && bindTypes.length != 0?database.rawQueryWithFactory(new BindingCursorFactory(bindTypes, bindArgs), sql, null, null):database.rawQuery(sql, null);
    }

    @Internal
    private static SQLiteStatement compileStatement(SQLiteDatabase database, String sql) {
        return database.compileStatement(sql);
    }

    @Internal
    private static byte[] getString(Cursor cursor, int column) {
        return cursor.isNull(column)?null:cursor.getString(column).getBytes();
    }

    @Internal
    private static byte[] getBlob(Cursor cursor, int column) {
        // Type 4 is Cursor.FIELD_TYPE_BLOB, which is returned as stored. Other types are read as a
        // string and encoded in the default charset.
        return cursor.isNull(column)?null:(cursor.getType(column) == 4?cursor.getBlob(column):cursor.getString(column).getBytes());
    }
}
