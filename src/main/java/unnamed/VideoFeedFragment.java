package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

/**
 * Shows followed videos in a vertical recycler view that uses spacing decoration and item padding.
 * onCreate must run first. It reads the news feed, and it takes the start page's selectable and
 * its shared VideoPlayerController from the hosting BrowserActivity. onCreateView builds a
 * FollowingVideosList from these and attaches it to the recycler. It wraps that list in a
 * FeedPresenter, using the same three-factory PageStateHolder as the publisher feed. The
 * recycler's impressionTypeListener is shared by the spacing decoration and the ImpressionManager.
 */
public final class VideoFeedFragment extends BaseFragment {
    private Selectable selectable;
    private NewsFeedComponent newsFeed;
    /**
     * Comes from the start page and is shared with it; this fragment neither creates nor releases
     * it.
     */
    private VideoPlayerController player;

    public VideoFeedFragment() {
        super(2130903349, 0);
        LayerHelper.getHelper();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.setTitle(2131297153);
        final StartPageRecyclerView startPageRecyclerView2 = (StartPageRecyclerView)view.findViewById(R.id.content);
        startPageRecyclerView2.setLayoutManager(new LinearLayoutManager(startPageRecyclerView2.getContext()));
        startPageRecyclerView2.addItemDecoration(new SpacingDecoration(startPageRecyclerView2.impressionTypeListener));
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.feed_margin_top_bottom);
        final int dimensionPixelSize2 = this.getResources().getDimensionPixelSize(R.dimen.feed_margin_start_end);
        // Rect takes left, top, right, bottom, so the start/end margin pads both sides and the
        // top/bottom margin pads above and below; for example, 16 and 8 px give Rect(16, 8, 16,
        // 8).
        startPageRecyclerView2.setItemPadding(new Rect(dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize));
        // The object returned by attachTo is the provider used from here on, shared by the wrapper
        // and the third factory.
        final ImpressionAdapter videoProvider = new FollowingVideosList(this.newsFeed, this.selectable, this.player).attachTo(startPageRecyclerView2);

        ImpressionAdapter videoPresenter = new FeedPresenter(new ItemProviderWrapper(videoProvider), new PageStateHolder(new ItemProviderFactory() {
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
                return videoProvider;
            }
        }, videoProvider.getItemCount()));
        // Passing the recycler's impressionTypeListener here and to the decoration gives both the
        // same listener.
        startPageRecyclerView2.setAdapter(new ItemAdapter(videoPresenter, videoPresenter.getViewHolderFactory(), new ImpressionManager(new AlwaysEnabledTracker(), startPageRecyclerView2.impressionTypeListener)));
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // BrowserActivity.
        StartPageView startPageView = ((BrowserActivity)this.getActivity()).getStartPage();
        this.newsFeed = AppContext.getNewsManager().getNewsFeed();
        this.selectable = startPageView.selectable;
        this.player = startPageView.videoPlayer;
    }
}
