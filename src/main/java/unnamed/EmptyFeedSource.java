package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * A feed source with no items, shown in a slot that has nothing to show: it stays EMPTY, so its
 * observers and state listeners are never told anything.
 */
public final class EmptyFeedSource implements FeedSource {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public List<ListItem> getItems() {
        return Collections.emptyList();
    }

    @Override
    public void addObserver(DataObserver observer) {
    }

    @Override
    public void removeObserver(DataObserver observer) {
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
    }

    @Override
    public ViewHolderFactory2 getHeaderModel() {
        return null;
    }

    @Override
    public ViewHolderFactory2 getFooterModel() {
        return null;
    }

    @Override
    public void addStateListener(ActionCallback listener) {
    }

    @Override
    public void removeStateListener(ActionCallback listener) {
    }

    @Override
    public int getState() {
        return FeedMode.EMPTY;
    }

    @Override
    public FeedSourceHost asLifecycle() {
        return null;
    }
}
