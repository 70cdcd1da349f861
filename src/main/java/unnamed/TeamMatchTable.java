/*
 * Holds the SQL statement that creates the team_match table, one row per team and match, storing
 * up to three innings scores and an expiration time.
 */
package unnamed;

final class TeamMatchTable {
    /**
     * Score columns may be null so an innings without a score can be stored. A team referenced
     * here cannot be deleted, while deleting a match removes its rows, and key updates cascade
     * from both tables.
     */
    static final String createStatement = String.format(
            "CREATE TABLE %1$s (\n" +
            "    %2$s varchar(10) NOT NULL,\n" +
            "    %3$s varchar(50) NOT NULL,\n" +
            "    %4$s varchar(30),\n" +
            "    %5$s varchar(30),\n" +
            "    %6$s varchar(30),\n" +
            "    %7$s long NOT NULL,\n" +
            "    CONSTRAINT team_match_pk PRIMARY KEY (%2$s, %3$s),\n" +
            String.format(
                    "    CONSTRAINT team_key FOREIGN KEY (%s)\n" +
                    "    REFERENCES %s(%s)\n" +
                    "    ON DELETE RESTRICT \n" +
                    "    ON UPDATE CASCADE,\n", "team_id", "team", "id") +
            String.format(
                    "    CONSTRAINT match_key FOREIGN KEY (%s)\n" +
                    "    REFERENCES %s (%s)\n" +
                    "    ON DELETE CASCADE \n" +
                    "    ON UPDATE CASCADE\n" , "match_id", "match", "id") +
            ");",
            "team_match",
            "team_id",
            "match_id",
            "innings1_score",
            "innings2_score",
            "superovers_score",
            "expiration_at"
    );
}
