/*
 * Copies saved logins from an old WebView password database into the browser's PasswordStore. The
 * background step reads rows from the `password` table of the file given as the first parameter.
 * The main-thread step clears WebView's stored usernames and passwords, then adds and commits the
 * rows it read. Rows with an empty host, username or password are dropped.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebViewDatabase;

import java.util.ArrayList;
import java.util.List;

final class PasswordImportTask extends AsyncTask<String, Void, List<PasswordEntry>> {
    private final Context context;

    public PasswordImportTask(Context context) {
        this.context = context;
    }

    @Override
    protected final List<PasswordEntry> doInBackground(String... params) {
        return readPasswords(params);
    }

    @Override
    protected final void onPostExecute(List<PasswordEntry> list) {
        // The clear runs even when no rows were read, so WebView's saved credentials are removed
        // in every case.
        WebViewDatabase.getInstance(this.context).clearUsernamePassword();
        // A commit is made only when at least one entry was added.
        if (list.size() != 0) {
            for (PasswordEntry entry : list) {
                PasswordStore.addLogin(entry.host, entry.username, entry.password);
            }
            PasswordStore.commit();
        }
    }

    /**
     * Only the first argument is used; any further paths are ignored.
     */
    private static List<PasswordEntry> readPasswords(String... strArr) {
        SQLiteDatabase openDatabase = null;
        String str = strArr[0];
        List arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            openDatabase = SQLiteDatabase.openDatabase(str, null, 1);
            cursor = openDatabase.query("password", new String[]{"host", "username", "password"}, null, null, null, null, null);
            int columnIndex = cursor.getColumnIndex("host");
            int columnIndex2 = cursor.getColumnIndex("username");
            int columnIndex3 = cursor.getColumnIndex("password");
            cursor.moveToFirst();
            // The cursor is moved forward before the emptiness check, so a skipped row still
            // advances the loop, and the loop ends once the last row has been read.
            while (!cursor.isAfterLast()) {
                String string = cursor.getString(columnIndex);
                String string2 = cursor.getString(columnIndex2);
                String string3 = cursor.getString(columnIndex3);
                cursor.moveToNext();
                if (!TextUtils.isEmpty(string2) && !TextUtils.isEmpty(string) && !TextUtils.isEmpty(string3)) {
                    arrayList.add(new PasswordEntry(string, string2, string3));
                }
            }
        } catch (SQLiteException e) {
        } finally {
            IoUtils.closeQuietly(cursor);
            IoUtils.closeQuietly(openDatabase);
        }
        return arrayList;
    }
}
