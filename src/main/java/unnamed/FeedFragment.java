/*
 * Shows the list of followed publishers in a vertical recycler view. onCreate fetches the news
 * feed, and onCreateView needs it because it passes that feed to a new FollowingPublishersList.
 * The list goes into a FeedPresenter whose PageStateHolder is given three section factories and
 * the list's item count at creation time. The presenter's view holder factory and an
 * ImpressionManager feed the recycler's ItemAdapter. onDestroyView destroys the list and drops it,
 * so a recreated view builds a fresh one.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

public final class FeedFragment extends BaseFragment {
    /**
     * Assigned in onCreate and read in onCreateView, so it is null if onCreateView runs first.
     */
    private NewsFeedComponent newsFeed;
    /**
     * Owned from onCreateView until onDestroyView, which calls onDestroy on it and clears the
     * reference.
     */
    private FollowingPublishersList followingList;

    public FeedFragment() {
        super(2130903152, 0);
        LayerHelper.getHelper();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Guarded because the list only exists once onCreateView has run; nulling it keeps a
        // destroyed list from being destroyed twice or reused.
        if (this.followingList != null) {
            this.followingList.onDestroy();
            this.followingList = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.setTitle(2131297155);
        final StartPageRecyclerView startPageRecyclerView2 = (StartPageRecyclerView)view.findViewById(R.id.content);
        startPageRecyclerView2.setLayoutManager(new LinearLayoutManager(startPageRecyclerView2.getContext()));
        this.followingList = new FollowingPublishersList(this.newsFeed);
        // Kept final so the third factory below can capture it, making the wrapper and that
        // factory share one list instance.
        final ImpressionAdapter provider = this.followingList;
        // The item count passed last is read once here, so it is a snapshot of the list's size
        // when the view is built.
        ImpressionAdapter presenter = new FeedPresenter(new ItemProviderWrapper(provider), new PageStateHolder(new ItemProviderFactory() {
            @Override
            public final ImpressionAdapter create() {
                return new LayoutSection(2130903106);
            }
        }, new ItemProviderFactory() {
            @Override
            public final ImpressionAdapter create() {
                return new EmptySection();
            }
        }, new ItemProviderFactory() {
            @Override
            public final ImpressionAdapter create() {
                return provider;
            }
        }, provider.getItemCount()));
        // The ImpressionManager gets null as its second argument here, while the video feed passes
        // the recycler's impressionTypeListener.
        startPageRecyclerView2.setAdapter(new ItemAdapter(presenter, presenter.getViewHolderFactory(), new ImpressionManager(new AlwaysEnabledTracker(), null)));
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.newsFeed = AppContext.getNewsManager().getNewsFeed();
    }
}
