package unnamed;

/**
 * An omnibar part's animation starting (state 1) or ending (state 2).
 */
public final class OmniBarEvent {
    public final int state;
    public final ToolbarItem item;

    public OmniBarEvent(int state, ToolbarItem item) {
        this.state = state;
        this.item = item;
    }
}
