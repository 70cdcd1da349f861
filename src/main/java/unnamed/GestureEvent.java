package unnamed;

/**
 * How the user closed or answered a dialog, popup or prompt; reported with its result.
 */
public enum GestureEvent {
    NONE,
    ACCEPT,
    ACCEPTED,
    REJECT,
    DECLINED,
    CONFIRMED,
    BUTTON_CLICK,
    DIMMER_CLICK,
    BACK,
    BACK_PRESSED,
    CANCELLED,
    CLOSED,
    DISMISS,
    DISMISSED
}
