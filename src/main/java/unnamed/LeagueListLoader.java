/*
 * Reads league rows from a cursor into a map keyed by league id. Rows that StatCursorMapper cannot
 * map are counted as skipped.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

final class LeagueListLoader {
    final Map leagues;
    private int skippedCount;
    int loadedCount;

    LeagueListLoader(Cursor cursor) {
        this.leagues = new HashMap();
        while (cursor.moveToNext()) {
            LeagueEntry entry = StatCursorMapper.leagueEntry(cursor);
            if(entry == null) {
                ++this.skippedCount;
            } else {
                // Only the first row per id is stored, as a copy, but duplicates still count as
                // loaded: ids a, a, b give two map entries and loadedCount 3.
                if(!this.leagues.containsKey(entry.id)) {
                    LeagueEntry copy = new LeagueEntry(entry.id, entry.name, entry.selected);
                    this.leagues.put(entry.id, copy);
                }
                ++this.loadedCount;
            }
        }
    }
}
