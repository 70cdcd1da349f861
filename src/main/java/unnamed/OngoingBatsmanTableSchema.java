/*
 * Holds the CREATE TABLE statement for ongoing_batsman_stat.
 */
package unnamed;

final class OngoingBatsmanTableSchema {
    /**
     * Positional placeholders let column names appear twice: %2$s and %3$s also form the composite
     * key (live_match_id, ordinal), allowing one row per batting position per match. The key
     * references match_stats(id), so deleting a match cascades through match_stats down to these
     * rows.
     */
    static final String createOngoingBatsmanTableSql = String.format(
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
                                    "    ON UPDATE CASCADE\n",
                            "live_match_id", "match_stats", "id") +
                    ");",
            "ongoing_batsman_stat", "live_match_id", "ordinal", "player",
            "runs", "balls", "fours", "sixes", "strike_rate");
}
