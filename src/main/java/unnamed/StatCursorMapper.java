package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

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

    /** A commentary text's HTML markup (bold runs, line breaks) as styled text. */
    static android.text.Spanned formatText(android.content.Context context, String text) {
        return android.text.Html.fromHtml(text);
    }

    /** The recent_over row under the cursor; null when it names no match. */
    static StatRow statRow(Cursor cursor) {
        String matchId = cursor.getString(cursor.getColumnIndexOrThrow("live_match_id"));
        if (matchId == null) {
            return null;
        }
        return new StatRow(matchId, cursor.getInt(cursor.getColumnIndexOrThrow("over_ordinal")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ball_ordinal")),
                cursor.getString(cursor.getColumnIndexOrThrow("result")),
                cursor.getLong(cursor.getColumnIndexOrThrow("expiration_at")));
    }

    /** The league row under the cursor (LeagueSchema's table); null when it has no id. */
    static LeagueEntry leagueEntry(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("league_id"));
        if (id == null) {
            return null;
        }
        return new LeagueEntry(id, cursor.getString(cursor.getColumnIndexOrThrow("league_name")),
                cursor.getInt(cursor.getColumnIndexOrThrow("league_selected")) != 0);
    }
}
