/*
 * Builds the SELECT list and FROM clause of a view around the match table. Each join call adds a
 * LEFT OUTER JOIN, appends the alias's columns as alias_column, and records their positions. Calls
 * must keep the select list and the position map in step, because positions come from the map's
 * size.
 */
package unnamed;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

final class MatchViewBuilder {
    final Map       joinIndexes;
    final StringBuilder selectClause;
    final StringBuilder fromClause;

    MatchViewBuilder() {
        // The match table is the FROM root and its columns take positions 0 to 15. Every join
        // condition is written against "match".
        this.fromClause = new StringBuilder("match");
        this.selectClause = new StringBuilder(selectColumns("match", ColumnNames.matchColumns));
        this.joinIndexes = new HashMap();
        registerIndexes("match", ColumnNames.matchColumns);
    }

    private static String selectColumns(String tableAlias, String[] columnNames) {
        String[] aliases = new String[columnNames.length];
        for(int i = 0; i < columnNames.length; ++i) {
            // Example: ("mvp", ["name"]) gives "mvp.name AS mvp_name".
            aliases[i] = tableAlias + "." + columnNames[i] + " AS " + tableAlias + "_" + columnNames[i];
        }
        return commaSeparated(aliases);
    }

    private static String commaSeparated(String[] items) {
        StringBuilder sb = new StringBuilder();
        for(String item : items) {
            sb.append(item).
                    append(", ");
        }
        // Removes the last comma and leaves its trailing space. The array must be non-empty: with
        // no items lastIndexOf returns -1 and deleteCharAt throws.
        sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.append("\n").
                toString();
    }

    private void appendJoin(String joinedTable, String alias, String[] leftKeys, String[] rightKeys) {
        this.fromClause.append(" LEFT OUTER JOIN ").
                append(joinedTable).
                append(" ").
                append(alias).
                append(" ON ( ");
        // Left keys are qualified with match and right keys with the alias. Two pairs give
        // "match.id=team1_match.match_id AND match.team1_id=team1_match.team_id". At least one
        // pair is required.
        int count = Math.min(leftKeys.length, rightKeys.length);
        for(int i = 0; i < count - 1; ++i) {
            this.fromClause.append("match").
                    append(".").
                    append(leftKeys[i]).
                    append("=").
                    append(alias).
                    append(".").
                    append(rightKeys[i]).
                    append(" AND ");
        }
        this.fromClause.append("match").
                append(".").
                append(leftKeys[count - 1]).
                append("=").
                append(alias).
                append(".").
                append(rightKeys[count - 1]).
                append(" )\n");
    }

    // Records each column's position in the view's select list.
    private void registerIndexes(String alias, String[] columnNames) {
        // Starts at the map's current size, so each alias/column pair must be new; a repeated pair
        // would not grow the map and later indices would drift from the select list.
        int index = this.joinIndexes.size();
        for(String column : columnNames) {
            this.joinIndexes.put(Pair.create(alias, column), index);
            ++index;
        }
    }

    private void appendSelectColumns(String alias, String[] columnNames) {
        // A comma separates this block from the previous one; selectColumns already ends its block
        // with a newline.
        if(this.selectClause.length() > 0 && columnNames.length > 0) {
            this.selectClause.append(",");
        }
        this.selectClause.append(selectColumns(alias, columnNames));
        this.selectClause.append("\n");
    }

    final MatchViewBuilder joinTable(String sourceTable, String alias, String[] columnNames, String joinColumn) {
        // Joins on match.id = alias.joinColumn; it is used where the joined table stores the match
        // id.
        appendJoin(sourceTable, alias, new String[]{"id"}, new String[]{joinColumn});
        appendSelectColumns(alias, columnNames);
        registerIndexes(alias, columnNames);
        return this;
    }

    /**
     * Joins on one column of match equal to one column of the alias, as with team1_id = team1.id.
     */
    final MatchViewBuilder joinTableOn(String sourceTable, String alias, String[] columnNames, String leftInCol, String rightJoinCol) {
        appendJoin(sourceTable, alias, new String[]{leftInCol}, new String[]{rightJoinCol});
        appendSelectColumns(alias, columnNames);
        registerIndexes(alias, columnNames);
        return this;
    }

    final MatchViewBuilder joinTableOnTwoKeys(String sourceTable, String alias, String[] columnNames, String leftInCol1, String rightJoinCol1, String leftInCol2, String rightJoinCol2) {
        appendJoin(sourceTable, alias,
                new String[]{leftInCol1, leftInCol2},
                new String[]{rightJoinCol1, rightJoinCol2});
        appendSelectColumns(alias, columnNames);
        registerIndexes(alias, columnNames);
        return this;
    }
}
