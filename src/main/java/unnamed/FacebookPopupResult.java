package unnamed;

/**
 * Posted when the Facebook sheet (FacebookPopup) closes: how it closed, and for the home screen
 * shortcut and the notifications whether each was offered or checked and whether it was turned on.
 */
public final class FacebookPopupResult {
    public final boolean shortcutChecked;
    public final boolean shortcutAdded;
    public final GestureEvent gesture;
    public final boolean notificationOffered;
    public final boolean notificationChecked;
    public final boolean notificationEnabled;

    public FacebookPopupResult(boolean shortcutChecked, boolean shortcutAdded, GestureEvent gesture,
                               boolean notificationOffered, boolean notificationChecked,
                               boolean notificationEnabled, byte unused) {
        this.shortcutChecked = shortcutChecked;
        this.shortcutAdded = shortcutAdded;
        this.gesture = gesture;
        this.notificationOffered = notificationOffered;
        this.notificationChecked = notificationChecked;
        this.notificationEnabled = notificationEnabled;
    }
}
