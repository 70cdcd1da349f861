/*
 * Holds an article card group laid out as a left and a right card. Binding fills one card per item
 * with its image, tag, source, optional circle icon and title, and binds its like count. The main
 * image loads only after its view reports a size. A tap on a card hands the matching item to the
 * group. Recycling clears the images, unbinds the like counts and forgets the group, so later taps
 * are ignored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.opera.android.custom_views.CircleImageView;
import com.opera.android.recommendations.views.SizeNotifyingImageView;

import java.util.ArrayList;
import java.util.List;

public final class PairedCardsHolder extends ImpressionViewHolder implements View.OnClickListener {
    /**
     * Index 0 is the left card and index 1 the right, matching the group's item indexes.
     */
    private final List<FeedbackButtonHolder> binders = new ArrayList<>(2);
    private final List<ViewGroup> cardViews = new ArrayList<>(2);
    private ArticleCardGroup group;

    public PairedCardsHolder(View itemView) {
        super(itemView);
        this.cardViews.add((ViewGroup) itemView.findViewById(R.id.left_video_card));
        this.cardViews.add((ViewGroup) itemView.findViewById(R.id.right_video_card));
        // Each card listens for taps here and gets its own feedback holder bound to that card's
        // like-count view.
        for (ViewGroup group : this.cardViews) {
            group.setOnClickListener(this);
            this.binders.add(new FeedbackButtonHolder(null, null, group.findViewById(R.id.like_count), true));
        }
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        this.group = (ArticleCardGroup) item;
        int i = 0;
        // Expects the group to hold no more than two items, one per card; a third would index past
        // the card list.
        while (i < this.group.size()) {
            NewsVideoItemModel video = (NewsVideoItemModel) this.group.getItem(i);
            ViewGroup cardView = this.cardViews.get(i);
            SizeNotifyingImageView image = (SizeNotifyingImageView) cardView.findViewById(R.id.category_icon);
            // The main image URL depends on the view's size, so its load is left to this listener.
            image.sizeListener = new CardImageSizeListener(this.group, image, video);
            ((TextView) cardView.findViewById(R.id.news_tag)).setText(video.videoItem.label);
            ((TextView) cardView.findViewById(R.id.featured_title)).setText(video.videoItem.sourceName);
            CircleImageView circleImage = (CircleImageView) cardView.findViewById(R.id.circle_image_view);
            String imageUrl = ArticleCardGroup.getImageUrl(video);
            // 0 is VISIBLE and 8 is GONE: with no URL the circle icon is hidden and takes no
            // space. Otherwise it loads as a square of the large icon size.
            if (imageUrl != null) {
                circleImage.setVisibility(0);
                int size = circleImage.getResources().getDimensionPixelSize(R.dimen.large_icon_size);
                AppUtils.loadImage(circleImage, imageUrl, size, size, 0);
            } else {
                circleImage.setVisibility(8);
            }
            ((TextView) cardView.findViewById(R.id.news_title)).setText(ArticleCardGroup.getTitle(video));
            this.binders.get(i).bind(this.group, video);
            i++;
        }
    }

    @Override
    public final void onClick(View v) {
        if (this.group != null) {
            switch (v.getId()) {
                case R.id.left_video_card:
                    // Group index 0 belongs to the left card; the right card uses index 1.
                    this.group.addItem(this.group.getItem(0));
                    return;
                case R.id.right_video_card:
                    this.group.addItem(this.group.getItem(1));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        for (ViewGroup cardView : this.cardViews) {
            ((SizeNotifyingImageView) cardView.findViewById(R.id.category_icon)).clearImage();
        }
        for (FeedbackButtonHolder buttonHolder : this.binders) {
            buttonHolder.unbind();
        }
        // Clearing the group makes later clicks on the reused view no-ops until the next bind.
        this.group = null;
    }
}
