/*
 * load wraps the given items in a list feed source and passes it through the ad manager with a
 * loader source. It builds the result with ResourceLoader and adds the resulting adapter to the
 * listeners. computeHash derives an order-sensitive hash of an art list.
 */
package unnamed;

import java.util.List;

public final class ItemListLoader {
    private final ResourceLoader builder;
    private final ViewHolderFactory2 adapterFactory;

    public ItemListLoader(ResourceLoader builder, ViewHolderFactory2 adapterFactory) {
        this.builder = builder;
        this.adapterFactory = adapterFactory;
    }

    public final LayoutSizes load(List<ListItem> items, ListenerList listeners) {
        ListFeedSource listSource = new ListFeedSource(items, null, adapterFactory);
        AdManager manager = AppServices.getAdManager();
        FeedSource source = manager.wrapRequest(listSource, AppServices.getAdManager().createLoaderSource(), null);
        LayoutSizes sizes = builder.load(source, true);
        listeners.add(sizes.getAdapter());
        return sizes;
    }

    public static int computeHash(List<? extends NewsFeedItem> artList) {
        // Starts at 17 and folds in each item by multiplying by 31; an empty list gives 17. For
        // two items a and b the result is 31*(31*17+a)+b = 16337+31a+b, with int overflow wrapping
        // silently.
        int hash = 17;
        for (NewsFeedItem album : artList) {
            hash = 31 * hash + album.hashCode();
        }
        return hash;
    }
}
