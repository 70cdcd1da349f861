/*
 * List item carrying one int value; every instance reports the same view type, taken once from
 * AppUtils.nextViewType in static initialization.
 */
package unnamed;

public final class SingleItemModel extends ListItem2 {
    final public int value;

    SingleItemModel(int value) {
        this.value = value;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }

    static final int VIEW_TYPE = AppUtils.nextViewType();
}
