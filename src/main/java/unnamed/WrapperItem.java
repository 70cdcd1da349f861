/*
 * List item wrapping an arbitrary payload, which FeedRowViewHolder passes to the feed holder it
 * wraps.
 */
package unnamed;

final class WrapperItem extends ListItem2 {
    public static int VIEW_TYPE = AppUtils.nextViewType();
    public final Object payload;

    WrapperItem(Object payload) {
        this.payload = payload;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
