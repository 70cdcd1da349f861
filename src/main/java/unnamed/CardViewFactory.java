/*
 * Creates view holders for the theater carousel, picking a layout and holder class by view type.
 * The holders that register themselves all share the one ItemGroupTracker given here, and the
 * video holders also get the fragment manager and playback policy.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class CardViewFactory implements ViewHolderFactory2 {
    private ItemGroupTracker tracker;
    private FragmentManager fragmentManager;
    private PlaybackPolicy playbackPolicy;

    CardViewFactory(ItemGroupTracker tracker,
                    FragmentManager fragmentManager,
                    PlaybackPolicy playbackPolicy) {
        this.tracker = tracker;
        this.fragmentManager = fragmentManager;
        this.playbackPolicy = playbackPolicy;
    }

    @Override
    public final BaseViewHolder createViewHolder(ViewGroup parent,
                                                 int viewType) {
        BaseViewHolder viewHolder = null;
        // The square, portrait and landscape video types share one layout and holder class.
        if (viewType == NewsVideoItem.TYPE_SQUARE
            || viewType == NewsVideoItem.TYPE_PORTRAIT
            || viewType == NewsVideoItem.TYPE_LANDSCAPE) {
            View itemView =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.video_carousel_list_item, parent, false);
            viewHolder =
                new VideoCardViewHolder(itemView, this.tracker, this.fragmentManager,
                                        this.playbackPolicy);
        } else if (viewType == FollowableItem.videoTheaterId) {
            View itemView =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.publisher_carousel_list_item, parent, false);
            viewHolder = new AvatarViewHolder(itemView, this.tracker, (byte) 0);
        } else if (viewType == LabeledItem.typeId) {
            View itemView =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.carousel_more_item, parent, false);
            viewHolder = new MoreViewHolder(itemView, parent, this.tracker, (byte) 0);
        } else if (viewType == TheaterCarouselSource.viewType) {
            viewHolder = new BaseViewHolder(
                    LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.last_item, parent, false)
            );
        }

        // Null for any other view type.
        return viewHolder;
    }
}
