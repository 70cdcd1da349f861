/*
 * Holds the CREATE TABLE statement for match_stats.
 */
package unnamed;

final class MatchStatsTableSchema {
    /**
     * The thirteen placeholders take the table and twelve column names in order; the id column is
     * also a foreign key to match(id). The nested formats build the two constraints. Deleting or
     * renaming a match cascades to its stats row. toss_winner references team(id), and a team that
     * is still referenced there cannot be deleted.
     */
    static final String createMatchStatsTableSql = String.format(
            "CREATE TABLE %s (\n" +
                    "    %s varchar(50) PRIMARY KEY,\n" +
                    "    %s varchar(20),\n" +
                    "    %s varchar(20),\n" +
                    "    %s varchar(20),\n" +
                    "    %s varchar(20),\n" +
                    "    %s text,\n" +
                    "    %s text,\n" +
                    "    %s text,\n" +
                    "    %s varchar(15),\n" +
                    "    %s varchar(10),\n" +
                    "    %s text,\n" +
                    "    %s long NOT NULL,\n" +
                    String.format(
                            "    CONSTRAINT live_match_key FOREIGN KEY (%s)\n" +
                                    "    REFERENCES %s (%s)\n" +
                                    "    ON DELETE CASCADE \n" +
                                    "    ON UPDATE CASCADE,",
                            "id", "match", "id") +
                    String.format(
                            "    CONSTRAINT match_stats_team FOREIGN KEY (%s)\n" +
                                    "    REFERENCES %s (%s)\n" +
                                    "    ON DELETE RESTRICT \n" +
                                    "    ON UPDATE CASCADE\n",
                            "toss_winner", "team", "id") +
                    ");",
            "match_stats", "id", "total_rr", "recent_rr", "now_rr", "req_rr",
            "current_partnership", "last_bat", "fall_of_wicket", "toss_decision",
            "toss_winner", "toss_str", "expiration_at");
}
