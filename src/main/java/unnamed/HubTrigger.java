/*
 * When a hub ad fires, matched by exact server string. fromValue returns OnEnteringHub for null or
 * any unrecognised value, so it never fails.
 */
package unnamed;

public enum HubTrigger {

    OnEnteringHub("on_enter_hub"),
    OnLeavingHub("on_leave_hub");

    public final String value;

    HubTrigger(final String value) {
        this.value = value;
    }

    private static final HubTrigger DEFAULT_TRIGGER = HubTrigger.OnEnteringHub;

    static HubTrigger fromValue(final String value) {
        if (value == null) return DEFAULT_TRIGGER;
        for (HubTrigger trigger : HubTrigger.values()) {
            if (trigger.value.equals(value)) return trigger;
        }
        return DEFAULT_TRIGGER;
    }

}
