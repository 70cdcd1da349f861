/*
 * Holds the capacity trigger SQL and a values helper for the video_record table.
 */
package unnamed;

import android.content.ContentValues;

import java.util.Locale;

public final class VideoHubSchema {
    /**
     * After each insert, deletes every row whose _id is not among the 1000 largest, so with 1000
     * rows the 1001st insert removes the row with the smallest _id.
     */
    public static final String capacityTrigger = String.format(Locale.US, "CREATE TRIGGER capacity_guard AFTER INSERT ON %1$s\n BEGIN \n DELETE FROM %1$s WHERE %2$s NOT IN (SELECT %2$s FROM %1$s ORDER BY %2$s DESC LIMIT %3$d); \nEND;", "video_record", "_id", Integer.valueOf(1000));

    /**
     * Sets only counter and url, so an update with these values leaves progress unchanged.
     */
    static ContentValues buildValues(String url, int counter) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("counter", counter);
        contentValues.put("url", url);
        return contentValues;
    }
}
