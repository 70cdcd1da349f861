package unnamed;

/**
 * Stand-in for the Appboy SDK's push subscription states of a user.
 */
public enum NotificationSubscriptionType {
    OPTED_IN,
    SUBSCRIBED,
    UNSUBSCRIBED
}
