package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A section whose items are given once and never change, shown by one view holder factory. Its
 * item count never moves, so position listeners have nothing to hear.
 */
public class FixedItemList implements ImpressionAdapter {
    private final List<ListItem2> items;
    private final ViewHolderFactory factory;
    private final ViewHolderFactory footerFactory;
    private final ObserverList observers = new ObserverList();

    public FixedItemList(List<ListItem2> items, ViewHolderFactory factory, ViewHolderFactory footerFactory) {
        this.items = new ArrayList<>(items);
        this.factory = factory;
        this.footerFactory = footerFactory;
    }

    @Override
    public void addListener(ItemChangeListener listener) {
        observers.addListener(listener);
    }

    @Override
    public void removeListener(ItemChangeListener listener) {
        observers.removeListener(listener);
    }

    @Override
    public List<ListItem2> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void addPositionListener(OnPositionChangedListener listener) {
    }

    @Override
    public void removePositionListener(OnPositionChangedListener listener) {
    }

    @Override
    public ViewHolderFactory getViewHolderFactory() {
        return factory;
    }

    @Override
    public ViewHolderFactory getFooterFactory() {
        return footerFactory;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FeedLifecycleListener getLayoutHelper() {
        return null;
    }
}
