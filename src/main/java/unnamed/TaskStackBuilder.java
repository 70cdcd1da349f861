/*
 * Collects intents for a given context in insertion order and lets callers iterate over them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    private static ik impl;
    public final ArrayList<Intent> intents = new ArrayList();
    public final Context context;

    static {
        // The implementation is chosen once, when the class loads, using SDK level 11 as the
        // dividing line.
        if (Build.VERSION.SDK_INT >= 11) {
            impl = new dq();
        } else {
            impl = new dp();
        }
    }

    private TaskStackBuilder(Context context) {
        this.context = context;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    /**
     * Returns this so calls can be chained; the intent is added as given, including null.
     */
    public final TaskStackBuilder addIntent(Intent nextIntent) {
        this.intents.add(nextIntent);
        return this;
    }

    @Override
    @Deprecated
    public final Iterator<Intent> iterator() {
        // This is the list's own iterator, so removing through it changes intents.
        return this.intents.iterator();
    }
}
