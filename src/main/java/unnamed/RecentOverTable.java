/*
 * Holds the SQL statement that creates the recent_over table, with one row per ball keyed on
 * live_match_id, over_ordinal and ball_ordinal, a result text of up to 20 characters and an
 * expiration time.
 */
package unnamed;

final class RecentOverTable {
    /**
     * The foreign key on live_match_id cascades, so deleting or rekeying a match_stats row does
     * the same to its balls.
     */
    static final String createStatement = String.format(
            "CREATE TABLE %1$s (\n" +
            "    %2$s varchar(50) NOT NULL,\n" +
            "    %3$s integer NOT NULL,\n" +
            "    %4$s integer NOT NULL,\n" +
            "    %5$s varchar(20) NOT NULL,\n" +
            "    %6$s long NOT NULL,\n" +
            "    CONSTRAINT recent_over_pk PRIMARY KEY (%2$s, %3$s, %4$s),\n" +
            String.format(
                    "    CONSTRAINT live_match_ro_key FOREIGN KEY (%s)\n" +
                    "    REFERENCES %s (%s)\n" +
                    "    ON DELETE CASCADE \n" +
                    "    ON UPDATE CASCADE\n" ,
                    "live_match_id", "match_stats", "id") +
            ");",
            "recent_over",
            "live_match_id",
            "over_ordinal",
            "ball_ordinal",
            "result",
            "expiration_at");
}
