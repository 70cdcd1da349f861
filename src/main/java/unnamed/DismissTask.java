package unnamed;

/**
 * Posted on EventBus as soon as a popup begins dismissing, before it is removed.
 */
public class DismissTask {
    public final PopupHost host;

    public DismissTask(PopupHost host) {
        this.host = host;
    }
}
