/*
 * List item whose view type is taken once, at class load, from AppUtils.nextViewType.
 */
package unnamed;

public final class ImagePlaceholderItem extends ListItem2 {
    public static final int VIEW_TYPE = AppUtils.nextViewType();

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
