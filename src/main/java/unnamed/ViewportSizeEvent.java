package unnamed;

/**
 * Posted when the size of a tab's page viewport changes.
 */
public final class ViewportSizeEvent extends TabWrapper {
    public final int width;
    public final int height;

    public ViewportSizeEvent(Tab tab, int width, int height) {
        super(tab);
        this.width = width;
        this.height = height;
    }
}
