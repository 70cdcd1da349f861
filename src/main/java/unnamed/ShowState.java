/*
 * Show condition, stored as an int under the show_state extra and in saved notifications.
 */
package unnamed;

public enum ShowState {
    ANY(0),
    UNLOCKED(1);
    public final int value;

    private ShowState(int value) {
        this.value = value;
    }

    static ShowState fromValue(int araInt) {
        ShowState showState;
        ShowState[] values = values();
        int length = values.length;
        int i = 0;
        while (i < length) {
            showState = values[i];
            if (showState.value != araInt) {
                i++;
            } else {
                return showState;
            }
        }
        // An unknown code gives null, which the PushNotificationBase constructor rejects with an
        // IllegalArgumentException.
        showState = null;
        return showState;
    }
}
