/*
 * Immutable pair of a notification layout type and an action type, used as the value in the
 * deep-link type table.
 */
package unnamed;

final class NewsActionMapping {
    final NotificationType2 layout;
    final NotificationActionType action;

    NewsActionMapping(NotificationType2 layout, NotificationActionType action) {
        this.layout = layout;
        this.action = action;
    }
}
