package unnamed;

/**
 * Posted when a tab gets a new page view (its document).
 */
public final class ViewCreatedEvent extends TabDocumentHolder {
    public ViewCreatedEvent(Tab tab, TabChangeListener view) {
        super(tab, view);
    }
}
