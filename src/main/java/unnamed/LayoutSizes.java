package unnamed;

import android.content.res.Resources;

import java.util.List;

/**
 * Pixel sizes of the news cards and their images, from the screen width: a full-width image, a
 * card that leaves the next one peeking in (four fifths), and a carousel item of which two and a
 * half fit (two fifths). Images are 16:9.
 */
public final class LayoutSizes {

    /**
     * As an instance, the content of a carousel item (ContentItem.source): the feed source whose
     * items it shows, and the host that their holders are bound to. Null for the size helpers below.
     */
    private final FeedSource source;
    private final ItemHost host;

    private LayoutSizes() {
        this.source = null;
        this.host = null;
    }

    /**
     * A carousel's content over source. Its items' holders follow eventSource's active state
     * through a host of their own (no shared view pool, no padding of the list around it). cache
     * stands for the first commit's ContentCache, which stays out of the build (README): typed
     * Void, a caller can pass only null, no cache. Of the flags, FeedResourceLoader passes true and
     * ResourceLoader's main-thread flag, the theater false and false; no code of the first commit
     * reads or tells what they change, so nothing here reads them.
     */
    public LayoutSizes(FeedSource source, Void cache, EventSource eventSource, boolean flag,
                       boolean mainThread) {
        this.source = source;
        this.host = new ItemHost(eventSource, null);
    }

    public final int getItemCount() {
        return source.getCount();
    }

    public final List<ListItem> getItems() {
        return source.getItems();
    }

    /**
     * The lifecycle side of the source it shows (for a FeedAdapter, its ConfigProvider), which the
     * feed's listener list follows.
     */
    public final FeedSourceHost getAdapter() {
        return source.asLifecycle();
    }

    /** The host that the holders of the source's items are bound to. */
    public final ItemHost getHost() {
        return host;
    }

    /** The source's item holder factory (its header model, as CompositeFeedSource gives it). */
    public final ViewHolderFactory2 getHolderFactory() {
        return source.getHeaderModel();
    }

    private static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static int imageHeightFor(int width) {
        return width * 9 / 16;
    }

    public static int getWidth() {
        return screenWidth();
    }

    public static int getHeight() {
        return imageHeightFor(getWidth());
    }

    public static int getCardWidth() {
        return screenWidth() * 4 / 5;
    }

    public static int getWideItemWidth() {
        return getCardWidth();
    }

    public static int getWideImageHeight() {
        return imageHeightFor(getWideItemWidth());
    }

    public static int getItemWidth() {
        return screenWidth() * 2 / 5;
    }

    public static int getImageHeight() {
        return imageHeightFor(getItemWidth());
    }
}
