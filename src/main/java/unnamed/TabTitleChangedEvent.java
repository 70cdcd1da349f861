package unnamed;

/** Posted when the title a tab shows changes. */
public final class TabTitleChangedEvent extends TabWrapper {
    public TabTitleChangedEvent(Tab tab) {
        super(tab);
    }
}
