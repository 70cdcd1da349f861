package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Shows a section in a RecyclerView and loads more of it when the user scrolls to the end of the
 * list: the factory's runnable loads, and no new load starts until its callback answers.
 */
public final class RecyclerAttachment extends RecyclerView.OnScrollListener implements ImpressionAdapter {
    private final ImpressionAdapter section;
    private RunnableFactory factory;
    boolean loading;

    public RecyclerAttachment(ImpressionAdapter section, RecyclerView list) {
        this.section = section;
        if (list != null) {
            list.addOnScrollListener(this);
        }
    }

    public final void setRunnableFactory(RunnableFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onScrolled(RecyclerView view, int dx, int dy) {
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (dy <= 0 || loading || factory == null || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loading = true;
            factory.createRunnable(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean loaded) {
                    loading = false;
                }
            }).run();
        }
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
        section.addPositionListener(listener);
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
        section.removePositionListener(listener);
    }

    @Override
    public final void addListener(ItemChangeListener listener) {
        section.addListener(listener);
    }

    @Override
    public final void removeListener(ItemChangeListener listener) {
        section.removeListener(listener);
    }

    @Override
    public final List<ListItem2> getItems() {
        return section.getItems();
    }

    @Override
    public final int size() {
        return section.size();
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        return section.getViewHolderFactory();
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        return section.getFooterFactory();
    }

    @Override
    public final int getItemCount() {
        return section.getItemCount();
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return section.getLayoutHelper();
    }
}
