package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cricket cache: stored leagues and recent-over balls are read back by their loaders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CricketCacheRowsTest {
    @Test
    public void leaguesAndRecentOversReadBack() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(LeagueSchema.createLeagueTableSql);
        ContentValues league = new ContentValues();
        league.put("league_id", "ipl");
        league.put("league_name", "Premier League");
        league.put("league_selected", Boolean.TRUE);
        db.insert("league", null, league);
        Cursor leagues = db.query("league", null, null, null, null, null, null);
        LeagueListLoader leagueLoader = new LeagueListLoader(leagues);
        leagues.close();
        LeagueEntry entry = (LeagueEntry) leagueLoader.leagues.get("ipl");
        assertEquals("Premier League", entry.name);
        assertTrue(entry.selected);

        db.execSQL("CREATE TABLE recent_over (live_match_id TEXT, over_ordinal INTEGER, ball_ordinal INTEGER, result TEXT, expiration_at INTEGER)");
        NameList balls = new NameList();
        balls.addAll(java.util.Arrays.asList("1", "4", "W"));
        for (ContentValues row : StatCursorMapper.recentOverRows("m1", 0, balls, 5000L)) {
            db.insert("recent_over", null, row);
        }
        Cursor overs = db.query("recent_over", null, null, null, null, null, null);
        PlayerStatsLoader overLoader = new PlayerStatsLoader(overs);
        overs.close();
        assertEquals(3, overLoader.loadedCount);
        assertEquals(5000L, overLoader.earliestExpiration);
        assertEquals(java.util.Arrays.asList("1", "4", "W"), ((PlayerStatGroup) overLoader.statsByKey.get("m1")).orderedValues);
    }
}
