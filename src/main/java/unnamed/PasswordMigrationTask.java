/*
 * Moves saved passwords from a legacy WebView database into CacheIndex. doInBackground reads host,
 * username and password rows from the path given as the first argument. onPostExecute runs on the
 * main thread. It clears WebView's stored credentials, stores each entry that was read, and
 * commits once.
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

final class PasswordMigrationTask extends AsyncTask {
    private final Context context;

    public PasswordMigrationTask(Context context) {
        this.context = context;
    }

    /**
     * Rows with an empty host, username or password are skipped. Any SQLite failure, including a
     * missing password table, returns what was read so far. The cursor and the database are closed
     * in every case.
     */
    private static List<SavedPassword> readPasswords(String... strings) {
        SQLiteDatabase database = null;
        String pathToOldDatabase = strings[0];
        List<SavedPassword> savedPasswords = new ArrayList();
        Cursor cursor = null;

        try {
            // Flag 1 is SQLiteDatabase.OPEN_READONLY, so the old file is not written.
            database = SQLiteDatabase.openDatabase(pathToOldDatabase, null, 1);
            cursor = database.query("password", new String[]{"host", "username", "password"}, null, null, null, null, null);
            int host = cursor.getColumnIndex("host");
            int username = cursor.getColumnIndex("username");
            int password = cursor.getColumnIndex("password");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String url = cursor.getString(host);
                String login = cursor.getString(username);
                String pass = cursor.getString(password);
                // The cursor moves on before the check, so skipped rows still advance the loop.
                cursor.moveToNext();
                if (!TextUtils.isEmpty(login) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(pass)) {
                    savedPasswords.add(new SavedPassword(url, login, pass));
                }
            }
        } catch (SQLiteException e) {
            return savedPasswords;
        } finally {
            AppUtils.closeCursor(cursor);
            AppUtils.closeDatabase(database);
        }

        return savedPasswords;
    }

    @Override
    protected final Object doInBackground(Object[] arrObject) {
        // The cast holds because DatabaseMigrator passes a String array to the executor.
        return readPasswords((String[]) arrObject);
    }

    @Override
    protected final void onPostExecute(Object savedPasswords) {
        // WebView's saved credentials are cleared even when nothing was read.
        WebViewDatabase.getInstance(this.context).clearUsernamePassword();
        List<SavedPassword> passwords = (List<SavedPassword>) savedPasswords;

        // commit runs only when at least one password was stored.
        if (passwords.size() != 0) {
            for (SavedPassword p : passwords) {
                CacheIndex.storePassword(p.host, p.username, p.password);
            }

            CacheIndex.commit();
        }

    }
}
