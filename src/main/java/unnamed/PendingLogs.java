/*
 * Keeps a list of log entries and hands out copies taken under the list's own lock.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class PendingLogs {
    private static final List<String> entries = new LinkedList<String>();

    static List<String> snapshot() {
        synchronized (entries) {
            return new LinkedList<String>(entries);
        }
    }

}
