package unnamed;

/**
 * The possible refresh states for an article based notification.
 */
public enum RefreshState {
    /**
     * Hide the refresh icon entirely.
     */
    HIDE(0),
    /**
     * Show the refresh icon.
     */
    SHOW(1),
    /**
     * Show working animation.
     */
    REFRESHING(2),
    /**
     * Show failed animation
     */
    FAILED(3);

    /**
     * This value is stored in bundles and streams, so existing numbers must stay unchanged when
     * states are added.
     */
    public final int value;

    RefreshState(int value) {
        this.value = value;
    }

    /**
     * Returns null for unknown values, which callers treat as invalid.
     */
    static RefreshState fromValue(int value) {
        for (RefreshState state : RefreshState.values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
