/*
 * Builds the match_overview view once, when the class loads. The match table is left-joined to
 * each related table under an alias, and each selected column is exposed as alias_column. The
 * builder's map of view column positions is kept for lookupIndex.
 */
package unnamed;

import android.util.Pair;

import java.util.Map;

public final class MatchOverviewView {

    static {
        MatchViewBuilder builder = new MatchViewBuilder();
        builder
                .joinTable("mvp", "mvp", ColumnNames.mvpColumns, "match_id")
                .joinTableOn("team", "team1", ColumnNames.teamColumns, "team1_id", "id")
                .joinTableOn("team", "team2", ColumnNames.teamColumns, "team2_id", "id")
                .joinTableOn("team", "winner", ColumnNames.teamColumns, "winner_team", "id")
                .joinTableOnTwoKeys("team_match", "team1_match", ColumnNames.inningsColumns, "id", "match_id", "team1_id", "team_id")
                .joinTableOnTwoKeys("team_match", "team2_match", ColumnNames.inningsColumns, "id", "match_id", "team2_id", "team_id")
                .joinTable("match_stats", "match_stats", ColumnNames.teamStatsColumns, "id")
                .joinTable("ongoing_bowler_stat", "bowler", ColumnNames.bowlerColumns, "live_match_id")
                .joinTable("ongoing_batsman_stat", "batsman", ColumnNames.batsmanColumns, "live_match_id");
        // Produces "CREATE VIEW match_overview AS \nSELECT ... FROM match LEFT OUTER JOIN ... ;",
        // with the semicolon added to the end of the FROM clause.
        createViewSql = String.format("CREATE VIEW %s AS \n", "match_overview") + "SELECT " + builder.selectClause.toString() + " FROM " + builder.fromClause.append(";").toString();
        joinIndexes = builder.joinIndexes;
    }

    final static String dropViewSql;
    final static String createViewSql;

    private final static Map<Pair<String, String>, Integer> joinIndexes;

    /**
     * Gives the name under which the view exposes a column: ("team1", "name") becomes
     * "team1_name".
     */
    public static String joinColumnName(String tableAlias, String columnName) {
        return tableAlias + "_" + columnName;
    }

    /**
     * Returns the column's position in the view's select list, or -1 for an unknown pair. Example:
     * match takes 0–15, mvp 16–20 and team1 21–24, so ("team1", "name") is 21 + 2 = 23.
     */
    public static int lookupIndex(String tableAlias, String columnName) {
        Pair key = Pair.create(tableAlias, columnName);
        return joinIndexes.containsKey(key) ? joinIndexes.get(key) : -1;
    }

    static {
        dropViewSql = String.format("DROP VIEW IF EXISTS %s", "match_overview");
    }

}
