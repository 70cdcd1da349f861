/*
 * Mutable holder for one page: name, FeedPage type, url and selected flag.
 */
package unnamed;

public final class PageEntry {
    public String name;
    public FeedPage pageType;
    public boolean selected;
    public String url;
}
