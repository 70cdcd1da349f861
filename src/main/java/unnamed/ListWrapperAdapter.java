/*
 * Wraps an inner impression adapter as a list of at most one item. While the inner adapter has
 * items, a single SavedStateItem holds an ItemAdapter built over it; when the inner adapter
 * empties, that item is removed. Change listeners registered here hear these insertions and
 * removals. Position listeners, item count and layout helper go straight to the inner adapter.
 * Peek sizes are derived from the screen width.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ListWrapperAdapter implements ImpressionAdapter {

    /**
     * 8dp in pixels, computed once at class load; ListSpacingDecoration subtracts it from its own
     * spacing.
     */
    static final int itemSpacing = (int) DimensionUtils.dpToPx(8.0F);
    private final SectionViewHolderFactory wrapperAdapter;
    private final ListSpacingDecoration spacingDecoration;
    private final ImpressionAdapter innerAdapter;
    private final ImpressionTracker layoutHelper;
    private final List<ListItem2> items;
    private final ObserverList changeNotifier;
    /**
     * Whether the inner adapter was non-empty at the last update, starting false, so only
     * transitions change the item list.
     */
    private boolean hasItems;
    public final HashSet<ConstantsHolder2> listeners;

    public ListWrapperAdapter(ImpressionAdapter innerAdapter, android.support.v7.widget.RecyclerView.RecycledViewPool viewPool, ImpressionTracker layoutHelper) {
        this(innerAdapter, viewPool, layoutHelper, true);
    }

    public ListWrapperAdapter(ImpressionAdapter innerAdapter, android.support.v7.widget.RecyclerView.RecycledViewPool viewPool, ImpressionTracker layoutHelper, boolean allowWrapContent) {
        this.items = new ArrayList<ListItem2>();
        this.spacingDecoration = new ListSpacingDecoration((byte) 0);
        this.changeNotifier = new ObserverList();
        this.listeners = new HashSet<ConstantsHolder2>(1);

        this.wrapperAdapter = new SectionViewHolderFactory(this, this.spacingDecoration, viewPool, allowWrapContent);
        this.innerAdapter = innerAdapter;
        this.layoutHelper = layoutHelper;

        // The observer is handed this wrapper; the updateEmptyState call that follows adds the
        // item if the inner adapter already has content.
        this.innerAdapter.addListener(new SectionObserverAdapter(this, (byte) 0));
        this.updateEmptyState();
    }

    public static int getPeekWidth() {
        final int offset = DimensionUtils.getScreenWidth();
        final float ratio = 0.7f;
        // 70% of screen width: 1080px gives 756px.
        return Math.round(offset * ratio);
    }

    public static int getPeekHeight() {
        final int offset = DimensionUtils.getScreenWidth();
        final float ratio = 0.7f;
        final float nominal = 1.78f;
        // Peek width divided by 1.78: 1080px gives 756 / 1.78 = 424.7, rounded to 425px.
        return Math.round((offset * ratio) / nominal);
    }

    final void updateEmptyState() {
        final boolean hasItems = this.innerAdapter.size() > 0;
        if (this.hasItems != hasItems) {
            this.hasItems = hasItems;
            if (this.hasItems) {
                final List<ListItem2> items = this.items;
                final ItemAdapter adapter = new ItemAdapter(this.innerAdapter, this.innerAdapter.getFooterFactory(), new ImpressionManager(this.layoutHelper, new PaddingImpressionListener((byte) 0)));
                final SavedStateItem stateItem = new SavedStateItem(adapter);
                items.add(stateItem);
                // Listeners get the insertion at index 0 together with the current list.
                this.changeNotifier.onItemsInserted(0, this.items);
            } else {
                // The size is read before clearing so listeners learn how many items were removed.
                final int end = this.items.size();
                this.items.clear();
                this.changeNotifier.onItemsRemoved(0, end);
            }
        }
    }

    @Override
    public final int size() {
        // Counts wrapper items (0 or 1), unlike getItemCount, which reports the inner adapter's
        // count.
        return this.items.size();
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
        this.innerAdapter.addPositionListener(listener);
    }

    @Override
    public final void addListener(ItemChangeListener listener) {
        this.changeNotifier.addListener(listener);
    }

    @Override
    public final List<ListItem2> getItems() {
        // Returns a copy, so callers cannot change the wrapper's list.
        return new ArrayList<ListItem2>(this.items);
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
        this.innerAdapter.removePositionListener(listener);
    }

    @Override
    public final void removeListener(ItemChangeListener listener) {
        this.changeNotifier.removeListener(listener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return this.wrapperAdapter;
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        // The wrapper has no footer; any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getItemCount() {
        return this.innerAdapter.getItemCount();
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return this.innerAdapter.getLayoutHelper();
    }
}
