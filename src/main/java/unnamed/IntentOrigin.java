/*
 * Known sources of an incoming intent, each paired with its string wire name.
 */
package unnamed;

public enum IntentOrigin {
    UNKNOWN("unknown"),
    FACEBOOK("facebook"),
    AUDIO("audio"),
    ROUTING("routing"),
    DOWNLOAD("download"),
    LOCK_SCREEN("lock_screen"),
    SHORTCUT("shortcut"),
    ADS("ads"),
    MINI_ACTIVITY("mini_activity"),
    PUSH_NOTIFICATION("push_notification"),
    APP_WIDGET("app_widget"),
    FAVORITES_BAR("favorites_bar");
    
    public final String wireName;

    private IntentOrigin(String str) {
        this.wireName = str;
    }

    /**
     * Reverse lookup by exact, case-sensitive match. A null or unmatched name such as "Facebook"
     * gives UNKNOWN.
     */
    public static IntentOrigin fromWireName(String str) {
        if (str != null) {
            for (IntentOrigin intentOrigin : values()) {
                if (intentOrigin.wireName.equals(str)) {
                    return intentOrigin;
                }
            }
        }
        return UNKNOWN;
    }
}
