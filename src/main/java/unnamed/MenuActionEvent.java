package unnamed;

/**
 * Posted by OperaMenu when a menu action ran; action 0 (the only one posted) is saving the page.
 */
public final class MenuActionEvent {
    public final int action;

    public MenuActionEvent() {
        this.action = 0;
    }
}
