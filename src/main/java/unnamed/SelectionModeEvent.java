/*
 * Bus event posted with true when the header speed view starts updating and with false when it
 * stops.
 */
package unnamed;

public final class SelectionModeEvent {

    public final boolean active;

    private SelectionModeEvent(boolean state) {
        active = state;
    }

    SelectionModeEvent(boolean state, byte b) {
        this(state);
    }
}
