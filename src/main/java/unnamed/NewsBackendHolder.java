/*
 * Creates a NotificationContext from the supplied Context and keeps it in a public, reassignable
 * field.
 */
package unnamed;

import android.content.Context;

public final class NewsBackendHolder {
    public NotificationContext backend;

    public NewsBackendHolder(Context context) {
        backend = new NotificationContext(context);
    }
}
