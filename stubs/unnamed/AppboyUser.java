package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Appboy SDK's user (its servers cannot be had): keeps the user's id, custom
 * attributes and push subscription on this device.
 */
public final class AppboyUser {
    private final String userId;
    final Map<String, Object> attributes = new HashMap<>();
    NotificationSubscriptionType pushSubscription = NotificationSubscriptionType.SUBSCRIBED;

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCustomUserAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setCustomUserAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setCustomUserAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setCustomUserAttribute(String key, float value) {
        attributes.put(key, value);
    }

    public void setCustomUserAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void incrementCustomUserAttribute(String key, int by) {
        Object old = attributes.get(key);
        attributes.put(key, (old instanceof Integer ? (Integer) old : 0) + by);
    }

    public void setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
        pushSubscription = type;
    }
}
