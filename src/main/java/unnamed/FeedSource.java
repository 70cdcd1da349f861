package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A source of feed list items (an article list, related articles, a carousel...): its items, the
 * observers of item changes, its header and footer view factories and its loading state. The
 * feed backend (news feed or discover) is NewsSource.
 */
public interface FeedSource {
    int getCount();

    List<ListItem> getItems();

    void addObserver(DataObserver observer);

    void removeObserver(DataObserver observer);

    void attachTo(RecyclerView recyclerView);

    ViewHolderFactory2 getHeaderModel();

    ViewHolderFactory2 getFooterModel();

    void addStateListener(ActionCallback listener);

    void removeStateListener(ActionCallback listener);

    int getState();

    FeedSourceHost asLifecycle();
}
