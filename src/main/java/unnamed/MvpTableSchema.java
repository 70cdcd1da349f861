/*
 * Holds the CREATE TABLE statement for the mvp table.
 */
package unnamed;

final class MvpTableSchema {
    /**
     * match_id is both primary key and foreign key, so each match has at most one MVP row. That
     * row is deleted or re-keyed along with its match.
     */
    static final String createMvpTableSql = String.format(
            "CREATE TABLE %s (\n" +
                    "    %s varchar(50) PRIMARY KEY,\n" +
                    "    %s varchar(50) NOT NULL,\n" +
                    "    %s text NOT NULL,\n" +
                    "    %s varchar(80) NOT NULL,\n" +
                    "    %s varchar(80) NOT NULL,\n" +
                    "    %s varchar(80) NOT NULL,\n" +
                    String.format(
                            "    CONSTRAINT match_mvp_key FOREIGN KEY (%s)\n" +
                                    "    REFERENCES %s (%s)\n" +
                                    "    ON DELETE CASCADE \n" +
                                    "    ON UPDATE CASCADE",
                            "match_id", "match", "id") +
                    ");",
            "mvp", "match_id", "name", "thumbnail", "runs", "boundaries", "wickets");
}
