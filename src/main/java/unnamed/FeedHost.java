/*
 * Contract for a feed component that binds to a RecyclerView, supplies its pager, header and
 * footer models and controller, and responds to start, stop and refresh calls.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public interface FeedHost
{
    void attachRecycler(RecyclerView recyclerView);

    FeedPager getPager();

    ViewHolderFactory2 getHeaderModel();

    ViewHolderFactory2 getFooterModel();

    void onStart();

    void onStop();

    void setListener(AdapterContext adapterContext);

    long getRefreshInterval();

    FeedController getController();

    void refresh();

    boolean isEnabled();

    boolean hasNext();
}
