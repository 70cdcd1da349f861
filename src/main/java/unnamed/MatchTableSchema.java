/*
 * Holds the CREATE TABLE statement for the match table and the steps to upgrade it between schema
 * versions. migrationStatements returns SQL to run in order, or throws
 * UnsupportedMigrationException for pairs it does not handle.
 */
package unnamed;

final class MatchTableSchema {
    /**
     * Uses %1$s twice, so "team1_id" gives a constraint named team1_id_key on column team1_id. It
     * references team(id), and referenced teams cannot be deleted.
     */
    private static String teamForeignKeyClause(String columnName) {
        return String.format(
                "    CONSTRAINT %1$s_key FOREIGN KEY (%1$s)\n" +
                        "    REFERENCES %2$s (%3$s)\n" +
                        "    ON DELETE RESTRICT \n" +
                        "    ON UPDATE CASCADE",
                columnName, "team", "id");
    }

    /**
     * Twenty placeholders take the table name and nineteen column names in order, so a column
     * added to the list needs a matching line in the template.
     */
    static final String createMatchTableSql = String.format(
            "CREATE TABLE %s (\n" +
                    "    %s varchar(50) PRIMARY KEY,\n" +
                    "    %s integer NOT NULL,\n" +
                    "    %s varchar(20) NOT NULL,\n" +
                    "    %s text,\n" +
                    "    %s text,\n" +
                    "    %s text,\n" +
                    "    %s text,\n" +
                    "    %s varchar(50),\n" +
                    "    %s varchar(20),\n" +
                    "    %s varchar(10) NOT NULL,\n" +
                    "    %s varchar(10) NOT NULL,\n" +
                    "    %s integer,\n" +
                    "    %s text,\n" +
                    "    %s varchar(10),\n" +
                    "    %s text,\n" +
                    "    %s boolean,\n" +
                    "    %s text,\n" +
                    "    %s long NOT NULL,\n" +
                    "    %s boolean, \n" +
                    teamForeignKeyClause("team1_id") + ",\n" +
                    teamForeignKeyClause("team2_id") + ",\n" +
                    teamForeignKeyClause("winner_team") + ");",
            "match", "id",
            "ordinal", "status", "title", "msgs_info", "name", "ref",
            "season_name", "season_key", "team1_id", "team2_id",
            "start_time", "venue", "winner_team", "overall_status_desc",
            "alarm", "summary", "expiration_at", "may_has_videos");

    /**
     * Example traces: 3→8 and 6→8 drop and recreate the table; 5→7 or 5→8 add may_has_videos; 7→8
     * returns no statements; 5→6 and 7→9 throw.
     */
    static String[] migrationStatements(final int oldVersion, final int newVersion) {
        String[] statements;
        if (oldVersion >= 5 && oldVersion != 6) {
            if (newVersion > 6 && oldVersion == 5) {
                statements = new String[] {"ALTER TABLE match ADD COLUMN may_has_videos boolean"};
            } else {
                // Covers version 5 going to 6 or below, and versions 7 and up; only a target of 8
                // is accepted.
                if (newVersion != 8) {
                    throw new UnsupportedMigrationException();
                }
                statements = new String[0];
            }
        } else {
            // Versions below 5, and version 6, rebuild the table from scratch.
            statements = new String[] {"DROP TABLE IF EXISTS match", createMatchTableSql};
        }
        return statements;
    }
}
