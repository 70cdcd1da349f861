/*
 * Holds one table write for the database thread's 301 message: the target table, its rows, and
 * whether to empty the table first.
 */
package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

final class WriteBatch {
    final String table;
    final List<ContentValues> rows;
    final boolean replace;

    WriteBatch(String table, List<ContentValues> rows, boolean replace) {
        this.table = table;
        // The list is copied, so later changes to the caller's list do not reach the batch.
        this.rows = new ArrayList<>(rows);
        this.replace = replace;
    }
}
