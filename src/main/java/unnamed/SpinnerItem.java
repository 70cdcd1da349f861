package unnamed;

/**
 * List item that carries the refresh handler used by its spinner row. Its view type is allocated
 * once, when the class is loaded.
 */
final class SpinnerItem extends ListItem {

    static final int TYPE = IoUtils.newViewType();

    final SpinnerRefreshHandler handler;

    SpinnerItem(SpinnerRefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public final int getViewType() {
        return TYPE;
    }

}
