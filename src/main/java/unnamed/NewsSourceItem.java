/*
 * Row model for one news source: title, lock and selection, plus a measured width and span cached
 * by SourceSpanSizeLookup.
 */
package unnamed;

public class NewsSourceItem {
    public int measuredWidth;
    public int span;
    public final String title;
    public final boolean locked;
    public boolean selected;

    NewsSourceItem(String title, boolean selected, boolean locked) {
        this.title = title;
        this.locked = locked;
        this.selected = selected;
    }
}
