/*
 * Item with its own view type, which ActionViewHolderFactory renders.
 */
package unnamed;

final class PlaceholderItem extends ListItem2 {
    public static final int VIEW_TYPE = AppUtils.nextViewType();

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
