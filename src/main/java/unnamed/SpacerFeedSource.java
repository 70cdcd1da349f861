package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * A feed source of one blank row of the given height in pixels, keeping its place in the list. The
 * row never changes, so observers and state listeners are never told anything.
 */
public final class SpacerFeedSource implements FeedSource {
    static final int VIEW_TYPE = IoUtils.nextViewType();

    private final List<ListItem> items = Collections.<ListItem>singletonList(new ListItem() {
        @Override
        public int getViewType() {
            return VIEW_TYPE;
        }
    });
    private final int height;

    public SpacerFeedSource(int height) {
        this.height = height;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public List<ListItem> getItems() {
        return items;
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

    /** Makes the blank row's holder; other view types are left to the other factories. */
    @Override
    public ViewHolderFactory2 getHeaderModel() {
        return new ViewHolderFactory2() {
            @Override
            public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
                if (viewType != VIEW_TYPE) {
                    return null;
                }
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return new BaseViewHolder(view);
            }
        };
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
        return FeedMode.LOADED;
    }

    @Override
    public FeedSourceHost asLifecycle() {
        return null;
    }
}
