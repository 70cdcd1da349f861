package unnamed;

import java.util.List;

/**
 * The one wrapper every CachedItemHolder shows for a CacheableAdapter: it stands for the section
 * and hands every call to it, so rebuilt feed pages share one object per section.
 */
public final class CachingAdapter implements ImpressionAdapter {
    private final CacheableAdapter section;

    public CachingAdapter(CacheableAdapter section) {
        this.section = section;
    }

    @Override
    public void addListener(ItemChangeListener listener) {
        section.addListener(listener);
    }

    @Override
    public void removeListener(ItemChangeListener listener) {
        section.removeListener(listener);
    }

    @Override
    public List<ListItem2> getItems() {
        return section.getItems();
    }

    @Override
    public int size() {
        return section.size();
    }

    @Override
    public void addPositionListener(OnPositionChangedListener listener) {
        section.addPositionListener(listener);
    }

    @Override
    public void removePositionListener(OnPositionChangedListener listener) {
        section.removePositionListener(listener);
    }

    @Override
    public ViewHolderFactory getViewHolderFactory() {
        return section.getViewHolderFactory();
    }

    @Override
    public ViewHolderFactory getFooterFactory() {
        return section.getFooterFactory();
    }

    @Override
    public int getItemCount() {
        return section.getItemCount();
    }

    @Override
    public FeedLifecycleListener getLayoutHelper() {
        return section.getLayoutHelper();
    }
}
