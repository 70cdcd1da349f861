/*
 * Holds the SQL statement that creates the team table: an id of up to 10 characters as primary
 * key, optional name and short name, and a required expiration time.
 */
package unnamed;

final class TeamTable {
    static final String createStatement = String.format(
            "CREATE TABLE %s (\n" +
                    "    %s varchar(10) PRIMARY KEY,\n" +
                    "    %s text,\n" +
                    "    %s text,\n" +
                    "    %s long NOT NULL);",
            "team",
            "id",
            "name",
            "short_name",
            "expiration_at");
}
