package unnamed;

/**
 * Posted when a tab is made active (selected) or stops being so; WebTab posts it as its
 * TabLoadStateEvent.
 */
public class TabStateEvent extends TabWrapper {
    public final boolean active;

    public TabStateEvent(Tab tab, boolean active) {
        super(tab);
        this.active = active;
    }
}
