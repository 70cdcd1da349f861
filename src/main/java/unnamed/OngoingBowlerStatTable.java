/*
 * Holds the SQL statement that creates the ongoing_bowler_stat table, with one row per
 * live_match_id and ordinal holding a player's overs, maidens, runs, wickets and economy. Rows are
 * deleted or rekeyed with their match_stats row through cascading foreign key rules.
 */
package unnamed;

final class OngoingBowlerStatTable {
    /**
     * Positional %n$s indices let the first two column names appear again in the primary key; the
     * inner format builds the foreign-key clause before the outer one runs.
     */
    static final String createStatement = String.format(
            "CREATE TABLE %1$s (\n" +
            "    %2$s varchar(50) NOT NULL,\n" +
            "    %3$s integer NOT NULL,\n" +
            "    %4$s varchar(50) NOT NULL,\n" +
            "    %5$s integer NOT NULL,\n" +
            "    %6$s integer NOT NULL,\n" +
            "    %7$s integer NOT NULL,\n" +
            "    %8$s integer NOT NULL,\n" +
            "    %9$s varchar(10) NOT NULL,\n" +
            "    CONSTRAINT ongoing_batsman_stat_pk PRIMARY KEY (%2$s, %3$s),\n" +
            String.format(
                    "    CONSTRAINT live_match_batsman_key FOREIGN KEY (%s)\n" +
                    "    REFERENCES %s (%s)\n" +
                    "    ON DELETE CASCADE \n" +
                    "    ON UPDATE CASCADE\n" ,
                    "live_match_id", "match_stats", "id") +
            ");",
            "ongoing_bowler_stat",
            "live_match_id",
            "ordinal",
            "player",
            "overs",
            "maidens",
            "runs",
            "wickets",
            "economy");
}
