/*
 * Groups stat rows from a cursor by key into PlayerStatGroups and tracks the earliest expiration
 * across all rows.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class PlayerStatsLoader {
    final Map statsByKey;
    long        earliestExpiration;
    private int            skippedCount;
    int            loadedCount;

    PlayerStatsLoader(Cursor cursor) {
        this.statsByKey = new HashMap();
        // Starts at Long.MAX_VALUE and stays there if no row maps.
        this.earliestExpiration = Long.MAX_VALUE;
        while (cursor.moveToNext()) {
            StatRow statRow = StatCursorMapper.statRow(cursor);
            if(statRow == null) {
                ++this.skippedCount;
            } else {
                this.earliestExpiration = Math.min(this.earliestExpiration, statRow.expiresAt);
                // A repeated key and ordinal overwrites the earlier value, and the group keeps the
                // kind from its first row.
                if(this.statsByKey.containsKey(statRow.key)) {
                    PlayerStatGroup group = (PlayerStatGroup)this.statsByKey.get(statRow.key);
                    group.valuesByOrdinal.put(statRow.ordinal, statRow.value);
                } else {
                    PlayerStatGroup group = new PlayerStatGroup(statRow.key, statRow.kind);
                    group.valuesByOrdinal.put(statRow.ordinal, statRow.value);
                    this.statsByKey.put(statRow.key, group);
                }
                ++this.loadedCount;
            }
        }
        // Ordered lists are built only after the cursor is exhausted, so each group is collected
        // exactly once with all its values.
        Iterator iterator = this.statsByKey.keySet().
                iterator();
        while(iterator.hasNext()) {
            String key = (String)iterator.next();
            PlayerStatGroup group = (PlayerStatGroup)this.statsByKey.get(key);
            group.collectOrderedValues();
        }
    }
}
