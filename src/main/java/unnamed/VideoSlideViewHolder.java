/*
 * Card for a VideoSlideItem. After the base card binding, it shows an overlay when the first image
 * has a video URL, loads slides 1 and 2 into the left and right images, and labels how many images
 * remain beyond the first three. Both side images load at the holder's scroll priority, set at
 * construction, and are cleared on unbind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

public final class VideoSlideViewHolder extends ArticleCardViewHolder {

    private final SizeNotifyingImageView imageLeft;
    private final SizeNotifyingImageView imageRight;
    private final View overlay;
    private final TextView moreCountLabel;

    public VideoSlideViewHolder(View itemView,
                                ItemEventTracker itemEventTracker,
                                AdapterContext adapterContext) {
        super(itemView, itemEventTracker, adapterContext, false);

        this.imageLeft = (SizeNotifyingImageView) itemView.findViewById(R.id.image_left);
        this.imageRight = (SizeNotifyingImageView) itemView.findViewById(R.id.image_right);
        this.overlay = itemView.findViewById(R.id.overlay);

        this.imageLeft.setLoadPriority(this.scrollPriority);
        this.imageRight.setLoadPriority(this.scrollPriority);

        this.moreCountLabel = (TextView) itemView.findViewById(R.id.more_count_label);
    }

    @Override
    protected final void onBindArticle(BindingData bindingData, int viewWidth, int viewHeight) {
        super.onBindArticle(bindingData, viewWidth, viewHeight);

        final VideoSlideItem item = (VideoSlideItem) bindingData;

        // The overlay depends only on the first image's video URL.
        this.overlay.setVisibility(item.slideData.images.get(0).videoUrl != null ? View.VISIBLE
                : View.GONE);

        // Positions 1 and 2 fill the side images. A position with no URI returns null, and that
        // image is then not loaded.
        final int slide1Count = 1;
        String slide1Uri = item.getSlideText(slide1Count, viewWidth, viewHeight);
        if (slide1Uri != null) {
            // The image is loaded at the view's own size, while the URL was built for the larger
            // square side.
            this.imageLeft.loadSized(slide1Uri, viewWidth, viewHeight, this.getImageLoadFlags());
        }

        final int slide2Count = 2;
        String slide2Uri = item.getSlideText(slide2Count, viewWidth, viewHeight);
        if (slide2Uri != null) {
            this.imageRight.loadSized(slide2Uri, viewWidth, viewHeight, this.getImageLoadFlags());
        }

        // For example, 5 images put 5 - 3 = 2 in the label and show it; with 3 or fewer images the
        // label is hidden.
        int imageCount = item.slideData.images.size();
        this.moreCountLabel.setText(AppServices.getAppContext().getString(R.string.video_slide_array_additional_slide, imageCount - (slide2Count + 1)));
        this.moreCountLabel.setVisibility((imageCount > slide2Count + 1) ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        this.imageLeft.clear();
        this.imageRight.clear();
    }
}
