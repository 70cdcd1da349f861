package unnamed;

/** An image context menu action (ContextMenuEvent): 0 the action, 1 the image's position, 2 the menu's timing. */
public final class ImageActionRecord extends ValueRecord {
    public ImageActionRecord() {
        super(3);
    }

    public void set(ImageAction action) {
        set(0, action);
    }

    public void set(int position) {
        set(1, position);
    }

    public void set(TimingRecord timing) {
        setField(2, 1, timing);
    }
}
