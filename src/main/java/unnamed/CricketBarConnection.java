/*
 * Concrete service connection that passes context, component name and lifecycle callback straight
 * to the base class.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class CricketBarConnection extends ConnectionBase {
    public CricketBarConnection(final Context context, final ComponentName service, final LifecycleCallback callback) {
        super(context, service, callback);
    }

    /**
     * The byte is unused; it only adds a second constructor signature.
     */
    public CricketBarConnection(final Context context, final ComponentName service, final LifecycleCallback callback, final byte ignored) {
        this(context, service, callback);
    }
}
