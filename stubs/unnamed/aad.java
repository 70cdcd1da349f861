package unnamed;

/**
 * Stand-in for the Appboy SDK's push subscription state of a user.
 */
public enum aad {
    OPTED_IN, SUBSCRIBED, UNSUBSCRIBED
}
