/*
 * Builds a new ListWrapperAdapter for each adapter, shares the given RecycledViewPool and
 * ImpressionTracker across all wrappers, and adds a ConstantsHolder2 listener to each.
 */
package unnamed;

final class ItemPipelineFactory implements ViewFactory {
    private final android.support.v7.widget.RecyclerView.RecycledViewPool context;
    private final ImpressionTracker config;

    ItemPipelineFactory(android.support.v7.widget.RecyclerView.RecycledViewPool context, ImpressionTracker config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final ListWrapperAdapter createView(ImpressionAdapter adapter) {
        ListWrapperAdapter wrapper = new ListWrapperAdapter(adapter, this.context, this.config);
        wrapper.listeners.add(new ConstantsHolder2((byte) 0));
        return wrapper;
    }
}
