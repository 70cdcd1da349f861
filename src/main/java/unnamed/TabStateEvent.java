package unnamed;

/**
 * Posted when a tab starts (active true) or ends (active false) loading a page.
 */
public final class TabStateEvent {
    public final Tab tab;
    public final boolean active;

    public TabStateEvent(Tab tab, boolean active) {
        this.tab = tab;
        this.active = active;
    }
}
