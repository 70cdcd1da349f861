/*
 * Binds a feed row that shows two images and a feedback overlay. The constructor wires both image
 * views to the inherited sizeListener and builds the overlay from views found in the row.
 * loadImage fills each image from URLs the video item resolves for the requested size, and onBind
 * hands the bound item to the overlay. onRecycled clears both images and unbinds the overlay, so a
 * reused holder starts empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

public final class DoubleImageViewHolder extends BaseNewsViewHolder {
    private final SizeNotifyingImageView leftImage;
    private final SizeNotifyingImageView rightImage;
    private final FeedbackButtonHolder overlay;

    public DoubleImageViewHolder(View itemView, ContextEventHandler contextEventHandler, ItemBindListener itemBindListener) {
        super(itemView, contextEventHandler, itemBindListener, false);
        this.leftImage = (SizeNotifyingImageView) itemView.findViewById(2131755775);
        this.rightImage = (SizeNotifyingImageView) itemView.findViewById(2131755776);
        // Both images report to the same inherited listener, so a size change in either one
        // reaches the base holder.
        this.leftImage.setSizeListener(this.sizeListener);
        this.rightImage.setSizeListener(this.sizeListener);
        this.overlay = new FeedbackButtonHolder((ViewGroup) itemView.findViewById(2131755788), null, itemView.findViewById(2131755218), false);
    }

    /**
     * Only VideoArticleItem items may reach this bind, and only NewsItemModel items the other one;
     * any other type fails the cast.
     */
    @Override
    protected final void loadImage(FeedItemBase item, int maxWidth, int maxHeight) {
        // The base load runs first. An image whose URL resolves to null is skipped and keeps
        // whatever it showed before.
        super.loadImage(item, maxWidth, maxHeight);
        VideoArticleItem videoItem = (VideoArticleItem) item;
        String leftUrl = videoItem.getThumbUrl(maxWidth, maxHeight);
        if (leftUrl != null) {
            this.leftImage.loadImage(leftUrl, maxWidth, maxHeight, 512);
        }
        String rightUrl = videoItem.getWideUrl(maxWidth, maxHeight);
        if (rightUrl != null) {
            this.rightImage.loadImage(rightUrl, maxWidth, maxHeight, 512);
        }
    }

    @Override
    public final void onBind(ListItem2 item) {
        super.onBind(item);
        this.overlay.bind(null, (NewsItemModel) item);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        // Recycling clears each image and the overlay binding, so nothing from the previous item
        // carries over.
        this.leftImage.clearImage();
        this.rightImage.clearImage();
        this.overlay.unbind();
    }
}
