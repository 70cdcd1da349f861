package unnamed;

/** Posted when a tab commits a navigation. */
public final class TabNavigatedEvent extends TabWrapper {
    public TabNavigatedEvent(Tab tab) {
        super(tab);
    }
}
