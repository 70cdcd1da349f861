/*
 * Opens the cricket SQLite database at schema version 8. On first use it creates every table and
 * the match overview view, and on upgrade it migrates older files step by step.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class CricketDbHelper extends SQLiteOpenHelper {
    CricketDbHelper(Context context) {
        // SQLiteOpenHelper calls onUpgrade only when the stored version is below this 8, so the
        // oldVersion >= 8 branch is reached only if this number is raised.
        super(context, "Cricket.db", null, 8);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(TeamTable.createStatement);
        db.execSQL(MatchTableSchema.createMatchTableSql);
        db.execSQL(TeamMatchTable.createStatement);
        db.execSQL(MatchStatsTableSchema.createMatchStatsTableSql);
        db.execSQL(MvpTableSchema.createMvpTableSql);
        db.execSQL(LeagueSchema.createLeagueTableSql);
        db.execSQL(RecentOverTable.createStatement);
        db.execSQL(OngoingBatsmanTableSchema.createOngoingBatsmanTableSql);
        db.execSQL(OngoingBowlerStatTable.createStatement);
        db.execSQL(MatchOverviewView.createViewSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // MatchTableSchema's migration statements run first on every upgrade path; which
        // statements run depends on both the old and the new version.
        for (String statement : MatchTableSchema.migrationStatements(oldVersion, newVersion)) {
            db.execSQL(statement);
        }
        if (oldVersion < 7) {
            // A version-5 file keeps its team, team_match, match_stats and recent_over rows. Any
            // other version below 7 drops and recreates those four tables and loses their data: 6
            // is rebuilt, 5 is kept.
            if (oldVersion != 5) {
                db.execSQL("DROP TABLE IF EXISTS team");
                db.execSQL(TeamTable.createStatement);
                db.execSQL("DROP TABLE IF EXISTS team_match");
                db.execSQL(TeamMatchTable.createStatement);
                db.execSQL("DROP TABLE IF EXISTS match_stats");
                db.execSQL(MatchStatsTableSchema.createMatchStatsTableSql);
                db.execSQL("DROP TABLE IF EXISTS recent_over");
                db.execSQL(RecentOverTable.createStatement);
            }
            // The view is rebuilt for every version below 7, including 5, so that it is defined
            // over the current table layout.
            db.execSQL(MatchOverviewView.dropViewSql);
            db.execSQL(MatchOverviewView.createViewSql);
        }
        if (oldVersion >= 8) {
            throw new UnsupportedMigrationException();
        }
        // Runs on every upgrade from any version below 8, whatever tables the old file already
        // holds.
        db.execSQL(LeagueSchema.createLeagueTableSql);
    }
}
