/*
 * Fills any team logo that has not loaded with a placeholder flag and shows the notification, at
 * most once while the updater's updated flag stays set.
 */
package unnamed;

import android.widget.RemoteViews;

import com.opera.android.hub.internal.cricket.notifications.CricketBarService;

public final class LogoPlaceholderTask
        implements Runnable {
    public LogoPlaceholderTask(final NotificationUpdater owner, final RemoteViews contentView) {
        this.owner = owner;
        this.contentView = contentView;
    }

    final NotificationUpdater owner;
    final RemoteViews contentView;

    @Override
    public final void run() {
        // The flag makes later runs no-ops once placeholders have been applied.
        if (!this.owner.updated) {
            // Team logos that have not been loaded get a placeholder image.
            if (!this.owner.hasFirstImage) {
                this.contentView.setImageViewResource(R.bool.cricket_bar_flag1, R.drawable.cricket_bar_flag);
            }
            if (!this.owner.hasSecondImage) {
                this.contentView.setImageViewResource(R.bool.cricket_bar_flag2, R.drawable.cricket_bar_flag);
            }
            this.owner.updated = true;
            // The notification is only shown while the service has matches, so nothing is posted
            // when the list is empty.
            if (!CricketBarService.getMatches(this.owner.service).isEmpty()) {
                CricketBarService.showNotification(this.owner.service, this.contentView);
            }
        }
    }
}
