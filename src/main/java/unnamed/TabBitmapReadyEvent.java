package unnamed;

/**
 * Posted when a tab's thumbnail bitmap is ready.
 */
public final class TabBitmapReadyEvent extends TabWrapper {
    public final CachedBitmap bitmap;

    public TabBitmapReadyEvent(Tab tab, CachedBitmap bitmap) {
        super(tab);
        this.bitmap = bitmap;
    }
}
