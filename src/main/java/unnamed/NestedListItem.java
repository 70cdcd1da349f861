/*
 * List item carrying a title and the adapter of a nested feed, shown under its own view type by a
 * nested list holder.
 */
package unnamed;

public final class NestedListItem extends ListItem2 {
    public static final int viewType = AppUtils.nextViewType();
    public NestedFeedAdapter adapter;
    public String title;

    NestedListItem(String title, NestedFeedAdapter adapter) {
        this.title = title;
        this.adapter = adapter;
    }

    @Override
    public final int getViewType() {
        return viewType;
    }
}
