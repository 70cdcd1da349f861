/*
 * Bus event carrying a view name, reported as VIEW_CLICKED with that name.
 */
package unnamed;

public final class ViewClickedEvent {
    public final String viewName;

    public ViewClickedEvent(String viewName) {
        this.viewName = viewName;
    }
}
