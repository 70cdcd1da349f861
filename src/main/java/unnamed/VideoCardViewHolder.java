package unnamed;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.recommendations.views.NewsVideoContainerView;

/**
 * Theater card of one video (NewsVideoItem): its player frame, its title and a play control.
 * While attached it is in the tracker's group of its page (the page's entry name, which the page's
 * follow card and its "more" row also go by), and an autoplay video registers with the theater's
 * scroll listener, which makes the card nearest the top current and plays it. A tap on the play
 * control plays it too. Every player state goes to the playback policy; while the video plays,
 * its group's controls hide by themselves. The player hosts itself in the activity's fragments,
 * so the fragment manager is not kept.
 */
final class VideoCardViewHolder extends BaseViewHolder implements View.OnClickListener {
    private final ItemGroupTracker tracker;
    private final PlaybackPolicy playbackPolicy;
    private final NewsVideoContainerView videoContainer;
    private final TextView titleView;
    private NewsVideoItem videoItem;

    private final PlayerStateListener stateListener = new PlayerStateListener() {
        @Override
        public void onError(int position, int state, PlayerError error) {
            if (videoItem == null) {
                return;
            }
            String key = groupKey();
            if (state == VideoPlaybackState.PLAYING) {
                tracker.setCurrentKey(key);
            }
            ViewFadeController fader = tracker.groupStates.get(key);
            if (fader != null) {
                fader.setAutoHide(state == VideoPlaybackState.PLAYING);
            }
            playbackPolicy.onPlaybackEvent(position, state, videoContainer);
        }

        /** Progress and fullscreen changes go to the item's own stats listener only. */
        @Override
        public void onProgress(int position) {
        }

        @Override
        public void onFullscreenChanged(int position, boolean fullscreen) {
        }
    };

    private final ViewabilityItem viewabilityItem = new ViewabilityItem() {
        @Override
        public void prepare() {
            if (videoItem != null) {
                tracker.setCurrentKey(groupKey());
            }
        }

        @Override
        public void play() {
            if (videoItem != null) {
                videoItem.startPlayback(true);
            }
        }

        /** The scroll listener picks the lowest value: the card whose top is nearest the list's top. */
        @Override
        public long getDistanceFromTop() {
            return Math.abs(itemView.getTop());
        }
    };

    VideoCardViewHolder(View itemView, ItemGroupTracker tracker, FragmentManager fragmentManager,
                        PlaybackPolicy playbackPolicy) {
        super(itemView);
        this.tracker = tracker;
        this.playbackPolicy = playbackPolicy;
        this.videoContainer = (NewsVideoContainerView) itemView.findViewById(R.id.video_container);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        itemView.findViewById(R.id.video_controls).setOnClickListener(this);
    }

    private String groupKey() {
        return videoItem.newsItem.entry.name;
    }

    @Override
    public final void bindItem(ListItem listItem) {
        videoItem = (NewsVideoItem) listItem;
        videoItem.videoContainer = videoContainer;
        videoItem.externalListener = stateListener;
        videoContainer.setVideoSize(ViewGroup.LayoutParams.MATCH_PARENT, videoItem.getDisplayHeight());
        titleView.setText(videoItem.newsItem.title);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        videoItem.releasePlayer();
        if (videoItem.videoContainer == videoContainer) {
            videoItem.videoContainer = null;
        }
        if (videoItem.externalListener == stateListener) {
            videoItem.externalListener = null;
        }
        videoItem = null;
    }

    @Override
    public final void attachRecyclerView(RecyclerView recyclerView) {
        super.attachRecyclerView(recyclerView);
        if (videoItem == null) {
            return;
        }
        tracker.addItem(groupKey(), this);
        if (videoItem.hasAutoplayFlag() && videoItem.videoCallback != null && videoItem.videoHandle == null) {
            videoItem.videoHandle = viewabilityItem;
            videoItem.videoCallback.register(viewabilityItem);
        }
    }

    @Override
    public final void detachRecyclerView(RecyclerView recyclerView) {
        super.detachRecyclerView(recyclerView);
        if (videoItem == null) {
            return;
        }
        tracker.removeItem(groupKey(), this);
        videoItem.releasePlayer();
    }

    @Override
    public final void onClick(View view) {
        if (videoItem != null) {
            videoItem.startPlayback(false);
        }
    }
}
