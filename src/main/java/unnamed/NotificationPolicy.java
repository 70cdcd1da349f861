package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Default policy for notification channels
 */
public class NotificationPolicy {
    /**
     * Package-private, so only classes in this package can create or subclass the policy.
     */
    NotificationPolicy() {}

    /**
     * Get the importance to use for new channels
     *
     * @return minimum importance
     */
    public int getImportance() {
        // IMPORTANCE_MIN channels make no sound and show only in the notification shade.
        return NotificationManager.IMPORTANCE_MIN;
    }

    /**
     * Test if creating new notification channels is allowed
     *
     * @param context The context
     * @param manager The notification manager
     *
     * @return always {@code true}
     */
    public boolean canCreateChannel(Context context, NotificationManager manager) {
        // Both arguments are ignored.
        return true;
    }
}
