package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A cached response stored as one row of SqliteHttpCache's "cache" table: the status and headers
 * as JSON in "info", the body in "data".
 */
final class SqliteCacheEntry extends HttpCacheEntry {
    private final SQLiteDatabase database;
    private final String url;
    private final int id;
    private final long size;

    /** An entry already in the table, as OpenDatabaseTask finds it. */
    SqliteCacheEntry(SQLiteDatabase database, String url, int id, long size) {
        this.database = database;
        this.url = url;
        this.id = id;
        this.size = size;
    }

    /** Writes the response as a new row. */
    SqliteCacheEntry(SQLiteDatabase database, String url, int id, HttpResponse response) {
        this(database, url, id, response.getContentLength());
        try {
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, List<String>> header : response.getHeaders().entrySet()) {
                if (header.getKey() != null) headers.put(header.getKey(), new JSONArray(header.getValue()));
            }
            JSONObject info = new JSONObject().put("status", response.getStatusCode()).put("headers", headers);
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("url", url);
            values.put("size", size);
            values.put("created", System.currentTimeMillis());
            values.put("info", info.toString().getBytes(StandardCharsets.UTF_8));
            values.put("data", response.getBody());
            database.insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (JSONException | SQLException e) {
            // Not stored: getResponse then finds no row and the entry counts as a miss.
        }
    }

    @Override
    final long getSize() {
        return size;
    }

    @Override
    final HttpResponse getResponse() {
        try (Cursor c = database.query("cache", SqliteHttpCache.BLOB_COLUMNS, "id = ? AND url = ?",
                new String[] {String.valueOf(id), url}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            JSONObject info = new JSONObject(new String(c.getBlob(0), StandardCharsets.UTF_8));
            JSONObject json = info.getJSONObject("headers");
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray array = json.getJSONArray(name);
                List<String> list = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
                headers.put(name, list);
            }
            return new HttpResponse(info.getInt("status"), headers, c.isNull(1) ? null : c.getBlob(1));
        } catch (JSONException | SQLException e) {
            return null;
        }
    }

    @Override
    final void release() {
        try {
            database.delete("cache", "id = ? AND url = ?", new String[] {String.valueOf(id), url});
        } catch (SQLException e) {
            // The row stays; the next open finds it and uses it again.
        }
    }
}
