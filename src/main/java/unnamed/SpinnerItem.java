package unnamed;

/**
 * List row that lets the user trigger its handler's refresh.
 */
final class SpinnerItem extends ListItem {

    static final int TYPE = IoUtils.newViewType();

    final Refreshable3 handler;

    SpinnerItem(Refreshable3 handler) {
        this.handler = handler;
    }

    @Override
    public final int getViewType() {
        return TYPE;
    }

}
