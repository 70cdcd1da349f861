package unnamed;

/** A link context menu action (ContextMenuEvent): 0 the action, 1 the link's position, 2 the menu's timing. */
public final class LinkActionRecord extends ValueRecord {
    public LinkActionRecord() {
        super(3);
    }

    public void set(LinkAction action) {
        set(0, action);
    }

    public void set(int position) {
        set(1, position);
    }

    public void set(TimingRecord timing) {
        setField(2, 1, timing);
    }
}
