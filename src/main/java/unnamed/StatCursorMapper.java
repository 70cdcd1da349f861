package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cricket database's recent_over table.
 */
final class StatCursorMapper {
    private StatCursorMapper() {
    }

    /** One row per ball of a recent over: the match, the over's and the ball's position, its result. */
    static List<ContentValues> recentOverRows(String matchId, int overOrdinal, NameList balls, long expiresAt) {
        List<ContentValues> rows = new ArrayList<>();
        for (int i = 0; i < balls.size(); i++) {
            ContentValues row = new ContentValues();
            row.put("live_match_id", matchId);
            row.put("over_ordinal", overOrdinal);
            row.put("ball_ordinal", i);
            row.put("result", balls.getItem(i));
            row.put("expiration_at", expiresAt);
            rows.add(row);
        }
        return rows;
    }
}
