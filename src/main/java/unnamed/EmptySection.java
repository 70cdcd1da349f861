/*
 * Stands in for a section with no items. Sizes are zero, items come from Collections.emptyList(),
 * listener calls are ignored, and the layout helper is null. Both factory getters return a factory
 * that never builds a holder, so a composite factory moves past it. The item count is
 * BannerSlot.DEFAULT.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptySection implements ImpressionAdapter {

    /**
     * This one instance serves as both the view holder factory and the footer factory.
     */
    private final NullViewHolderFactory nullFactory = new NullViewHolderFactory((byte) 0);

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener onpositionchangedlistener) {
    }

    @Override
    public final void addListener(ItemChangeListener listchangelistener) {
    }

    @Override
    public final List<ListItem2> getItems() {
        return Collections.emptyList();
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener onpositionchangedlistener) {
    }

    @Override
    public final void removeListener(ItemChangeListener listchangelistener) {
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return nullFactory;
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        return nullFactory;
    }

    @Override
    public final int getItemCount() {
        return BannerSlot.DEFAULT;
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return null;
    }
}
