/*
 * Holds the CREATE TABLE statement for the league table.
 */
package unnamed;

public final class LeagueSchema {
    /**
     * Arguments fill the placeholders in order, so league_name becomes the varchar(50) primary key
     * and league_id the varchar(30) column.
     */
    static final String createLeagueTableSql = String.format(
            "CREATE TABLE %s (\n" +
                    "    %s varchar(50) PRIMARY KEY,\n" +
                    "    %s varchar(30),\n" +
                    "    %s boolean);",
            "league", "league_name", "league_id", "league_selected");

}
