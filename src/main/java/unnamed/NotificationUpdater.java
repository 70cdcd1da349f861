/*
 * Mutable state for one notification update of the bar service: its id, a counter, whether each
 * team logo has loaded, and whether the view was already updated, the flag that
 * LogoPlaceholderTask reads and sets. The byte constructor argument is unused.
 */
package unnamed;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

public final class NotificationUpdater {
    public final CricketBarService service;
    public final int notificationId;

    public int count;
    public boolean hasFirstImage;
    public boolean hasSecondImage;
    public boolean updated;

    private NotificationUpdater(final CricketBarService service, final int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    public NotificationUpdater(final CricketBarService service, final int notificationId, final byte ignored) {
        this(service, notificationId);
    }
}
