package unnamed;

/**
 * Posted when a tab's thumbnail changes; thumbnail is the new one when the tab made it.
 */
public class ThumbnailChangedEvent extends TabWrapper {
    public final CachedBitmap thumbnail;

    public ThumbnailChangedEvent(Tab tab) {
        this(tab, null);
    }

    public ThumbnailChangedEvent(Tab tab, CachedBitmap thumbnail) {
        super(tab);
        this.thumbnail = thumbnail;
    }
}
