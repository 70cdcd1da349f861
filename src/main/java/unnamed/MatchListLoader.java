/*
 * Turns rows of a match query into MatchRecords and counts good and skipped rows. A row is kept
 * only if it has a match row, both teams and ball data; the winner and both team-match parts may
 * be null.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

final class MatchListLoader {
    private int skippedCount;
    List          matches;
    int   loadedCount;

    MatchListLoader(Cursor cursor) {
        this.matches = new ArrayList();
        while (cursor.moveToNext()) {
            MatchRow matchRow = AppUtils.matchRow(cursor);
            if(matchRow == null) {
                ++this.skippedCount;
            } else {
                TeamRef team1Ref = AppUtils.teamRef(cursor, "team1");
                TeamRef team2Ref = AppUtils.teamRef(cursor, "team2");
                TeamRef winnerRef = AppUtils.teamRef(cursor, "winner");
                // Either team missing means the row is skipped, which lets
                // HubSyncHandler.insertMatches use both team ids without checks.
                if(team1Ref != null && team2Ref != null) {
                    TeamMatch team1Match = AppUtils.teamMatch(cursor, "team1_match", matchRow.id, team1Ref.id);
                    TeamMatch team2Match = AppUtils.teamMatch(cursor, "team2_match", matchRow.id, team2Ref.id);
                    BallRow ballRow = DensityUtils.ballRow(cursor);
                    // A row with both teams but no ball data is also counted as skipped, never as
                    // loaded.
                    if(ballRow == null) {
                        ++this.skippedCount;
                    } else {
                        this.matches.add(new MatchRecord(matchRow, team1Ref, team2Ref, winnerRef, team1Match, team2Match, ballRow));
                        ++this.loadedCount;
                    }
                } else {
                    ++this.skippedCount;
                }
            }
        }
    }
}
