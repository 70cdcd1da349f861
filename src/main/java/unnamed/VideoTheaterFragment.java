/*
 * Shows a vertical list of news videos that starts from one given item. It wires together a
 * scroll-viewability tracker, a playback controller from the start page, and a carousel source
 * that owns a group tracker. When a video ends while the player is not ready, it smooth-scrolls to
 * the next video item. Scroll settling hides the current group's controls when auto-hide is on.
 * Creating the view attaches these parts; destroying it stops the tracker, releases the player and
 * detaches the list.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.recommendations.views.NewsVideoContainerView;
import com.opera.android.startpage.video.views.VideoTheaterRecyclerView;

import java.util.List;

public final class VideoTheaterFragment extends BaseTheaterFragment {

    /**
     * The source item is set in a field, not in an arguments bundle.
     */
    public static VideoTheaterFragment newInstance(ExtendedNews source) {
        VideoTheaterFragment fragment = new VideoTheaterFragment();
        fragment.source = source;
        return fragment;
    }

    private ViewabilityScrollListener scrollTracker;
    private NewsFeedManager layoutConfig;
    private VideoPlayerController playbackController;
    private ImageLoadPolicy userSession;
    private VideoTheaterRecyclerView recyclerView;
    private FeedSource itemSource;
    private TheaterCarouselSource adapter;
    private ExtendedNews source;

    /**
     * Needs a BrowserActivity host, since both the start page and the tab manager are read from it
     * by casting.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartPageView startPageController = ((BrowserActivity) getActivity()).getStartPage();
        layoutConfig = AppServices.getNewsServices().getNewsFeed().pendingFeed;
        userSession = new NonPrivateCondition(((BrowserActivity) getActivity()).tabManager);
        playbackController = startPageController.videoPlayer;
        // The player comes from the start page and is released here and again in
        // onDestroyView.
        playbackController.release();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_theater, container, false);

        recyclerView = ((VideoTheaterRecyclerView) view.findViewById(R.id.recycler_view));

        // The tracker is started before it is added to the list and is stopped in onDestroyView.
        scrollTracker = new ViewabilityScrollListener();
        scrollTracker.start();
        recyclerView.addOnScrollListener(scrollTracker);

        // A new ItemGroupTracker is made for each view creation, and the carousel exposes it as
        // actionHandler.
        final TheaterCarouselSource carousel = new TheaterCarouselSource(source, layoutConfig,
                userSession, getChildFragmentManager(), playbackController, scrollTracker,
                new ItemGroupTracker(), this);
        recyclerView.touchListener = new ScrollSettledListener() {
            @Override
            public void onScrollSettled() {
                final ItemGroupTracker actions = carousel.actionHandler;
                // With no current key there is nothing to hide.
                if (actions.currentKey != null) {
                    final ViewFadeController fader =
                            actions.groupStates.get(actions.currentKey);
                    if (fader.autoHide) {
                        // hidePrimaryViews fades the controls out over 800 ms. With auto-hide on,
                        // it also schedules them to fade back in 3 seconds later.
                        fader.hidePrimaryViews(800);
                    }
                }
            }
        };
        adapter = carousel;

        // The same carousel object serves as both adapter and item source.
        itemSource = adapter;
        recyclerView.addItemDecoration(new FeedSpacingDecoration());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            // Scrolls the target item to the top at a fixed speed.
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                final LinearLayoutManager manager = this;
                LinearSmoothScroller scroller = new LinearSmoothScroller(view.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return manager.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        // Aligns the top of the target item with the top of the list.
                        return SNAP_TO_START;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel. At 480 dpi that is 0.25 ms, so 1000
                        // pixels take 250 ms.
                        return 120f / displayMetrics.densityDpi;
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        // Children are recycled when the list is detached from its window.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(recyclerView.impressionTypeListener));
        Resources resources = getResources();
        int verticalPadding = resources.getDimensionPixelSize(R.dimen.video_theater_item_vertical_padding);
        int horizontalPadding = resources.getDimensionPixelSize(R.dimen.video_theater_item_horizontal_padding);
        // The Rect is left, top, right, bottom, so the same horizontal padding goes on both sides
        // and the same vertical padding above and below.
        recyclerView.setItemPadding(new Rect(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding));
        // The adapter reads items and the header model from the carousel, and item views take
        // impressions from the list's impression listener.
        recyclerView.setAdapter(new FeedSourceAdapter(itemSource, itemSource.getHeaderModel(),
                new ItemHost(new ExpandedItemType(), null, recyclerView.impressionTypeListener)));

        return view;
    }

    @Override
    public final void onDestroyView() {
        // The tracker's items are cleared and released only when some exist, but the tracker is
        // always stopped.
        if (!scrollTracker.items.isEmpty()) {
            scrollTracker.items.clear();
            scrollTracker.release();
            scrollTracker.updateCurrent();
        }
        scrollTracker.stop();
        // A second release of the player; the first happens in onCreate.
        playbackController.release();

        super.onDestroyView();

        // The layout manager and adapter are detached after the superclass call, and the field is
        // cleared so later calls skip this block.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    @Override
    public final void onPlaybackEvent(int index, int newState, NewsVideoContainerView container) {
        // This only acts when the player is not fullscreen and playback has ended. currentId must
        // not be null here.
        if (!playbackController.isPlayerReady() && newState == VideoPlaybackState.VIDEO_ENDED) {
            // Finds the item playing now, then the first video item after it. For example, in
            // [header, videoA, ad, videoB] with videoA playing, position is 1 and next is 3.
            String currentItemId = playbackController.currentId;
            int position = -1;
            List<ListItem> items = itemSource.getItems();
            for (int i = 0; i < items.size(); i++) {
                ListItem item = items.get(i);
                if (item instanceof NewsVideoItem &&
                        currentItemId.equals(((NewsVideoItem) item).newsItem.newsId)) {
                    position = i;
                    break;
                }
            }
            int next = -1;
            // Nothing happens if the playing item is not found or no video item follows it.
            if (position != -1) {
                for (int i = position + 1; i < items.size(); i++) {
                    if (items.get(i) instanceof NewsVideoItem) {
                        next = i;
                        break;
                    }
                }
            }
            if (next != -1) {
                // This scroll uses the layout manager's fixed-speed, snap-to-top scroller.
                recyclerView.smoothScrollToPosition(next);
            }
        }
    }

    @Override
    public final void onStateChanged(int newState) {
        // Ignored.
    }

}
