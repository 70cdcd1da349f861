package unnamed;

/**
 * A context menu closed: the link or image action picked (null: none), the item's position and
 * when the menu was opened and closed (negative: unknown).
 */
public final class ContextMenuEvent {
    public final LinkAction linkAction;
    public final ImageAction imageAction;
    public final int position;
    public final long startTime;
    public final long endTime;

    public ContextMenuEvent(LinkAction linkAction, ImageAction imageAction, int position, long startTime, long endTime) {
        this.linkAction = linkAction;
        this.imageAction = imageAction;
        this.position = position;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
