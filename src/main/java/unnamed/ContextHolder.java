/*
 * Pairs a context with an active flag and an optional Scheduler notified on activation changes.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    Scheduler handler;

    boolean active;
    private final Context context;
    ContextHolder(Context context) {
        this.context = context;
    }

}
