/*
 * Minimal section that shows a loading spinner on demand. addSpinner appends a LoadingSpinnerItem
 * and removeSpinner takes it off, and each reports the change to item-change listeners. The
 * section has no layout helper and builds spinner holders through SpinnerViewHolderFactory.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds at most one LoadingSpinnerItem, since only addSpinner adds items. Position listeners are ignored,
 * and the count always reports READY.
 */
public final class SpinnerItemList implements ImpressionAdapter {
    private final List<ListItem2> items = new ArrayList();
    private final ObserverList notifier = new ObserverList();

    private boolean hasSpinner() {
        for (ListItem2 item : this.items) {
            if (item instanceof LoadingSpinnerItem) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return this.items.size();
    }

    @Override
    public final void addListener(ItemChangeListener l) {
        this.notifier.addListener(l);
    }

    @Override
    public final void removeListener(ItemChangeListener l) {
        this.notifier.removeListener(l);
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener l) {
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener l) {
    }

    @Override
    public final List<ListItem2> getItems() {
        // Returns a shallow copy of the backing list.
        return new ArrayList(this.items);
    }

    @Override
    public final int getItemCount() {
        return BannerSlot.READY;
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return new SpinnerViewHolderFactory(this, (byte) 0);
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return null;
    }

    public final void addSpinner(int style) {
        // Example: on an empty list the spinner goes in at index 0 and listeners get one insertion
        // at 0; a second call finds the spinner and does nothing.
        if (!hasSpinner()) {
            int ix = this.items.size();
            ListItem2 item = new LoadingSpinnerItem(style);
            this.items.add(item);
            this.notifier.onItemsInserted(ix, Collections.singletonList(item));
        }
    }

    public final void removeSpinner() {
        if (hasSpinner()) {
            // The spinner is taken to be the last item, which holds because it is the only item
            // ever added. Listeners get a one-item removal at that index.
            int ix = this.items.size() - 1;
            this.items.remove(ix);
            this.notifier.onItemsRemoved(ix, 1);
        }
    }
}
