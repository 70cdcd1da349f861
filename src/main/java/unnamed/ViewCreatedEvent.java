package unnamed;

/**
 * Posted when a tab gets a new page view.
 */
public final class ViewCreatedEvent extends TabWrapper {
    public final TabChangeListener view;

    public ViewCreatedEvent(Tab tab, TabChangeListener view) {
        super(tab);
        this.view = view;
    }
}
