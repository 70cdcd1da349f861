package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.startpage.layout.feed_specific.StartPageRecyclerView;

/**
 * Same structure as FeedFragment but lists followed videos. The player and selection come from the
 * start page.
 */
public final class VideoFeedFragment extends BaseFragment {
    private Selectable selectable;
    private NewsFeedComponent newsFeed;
    private VideoPlayerController player;

    public VideoFeedFragment() {
        super(2130903349, 0);
        e.a();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.setTitle(2131297153);
        final StartPageRecyclerView startPageRecyclerView2 = (StartPageRecyclerView)view.findViewById(R.id.content);
        startPageRecyclerView2.setLayoutManager(new LinearLayoutManager(startPageRecyclerView2.getContext()));
        startPageRecyclerView2.a(new SpacingDecoration(startPageRecyclerView2.S));
        final int dimensionPixelSize = this.h().getDimensionPixelSize(2131493168);
        final int dimensionPixelSize2 = this.h().getDimensionPixelSize(2131493186);
        // dimensionPixelSize2 goes to left and right, and dimensionPixelSize to top and bottom.
        startPageRecyclerView2.a(new Rect(dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize));
        // newsFeed, selectable and player must already be set by onCreate.
        final ImpressionAdapter videoProvider = new FollowingVideosList(this.newsFeed, this.selectable, this.player).createProvider(startPageRecyclerView2);

        ImpressionAdapter videoPresenter = new FeedPresenter(new ItemProviderWrapper(videoProvider), new PageStateHolder(new ItemProviderFactory() {
            @Override
            public final ImpressionAdapter create() {
                return new LayoutItemProvider(2130903106);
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
        }, videoProvider.getPageState()));
        startPageRecyclerView2.b(new ItemAdapter(videoPresenter, videoPresenter.getViewFactory(), new ImpressionManager(new AlwaysEnabledTracker(), startPageRecyclerView2.S)));
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The activity must be a BrowserActivity or the cast throws ClassCastException.
        StartPageView startPageView = ((BrowserActivity)this.g()).getStartPage();
        this.newsFeed = AppContext.getNewsManager().getNewsFeed();
        this.selectable = startPageView.newsSource;
        // The video list shares the start page's controller rather than making its own.
        this.player = startPageView.contentHolder;
    }
}
