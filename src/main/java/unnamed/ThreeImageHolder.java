/*
 * Shows the first image through its base class, plus two more images on the left and right. A
 * separator appears only when the first image has a description, and a label counts the images
 * beyond three. Both side views report size changes to the base size listener, and recycling
 * clears them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

public final class ThreeImageHolder extends BaseNewsViewHolder {
    private final TextView extraCountView;
    private final SizeNotifyingImageView imageLeft;
    private final SizeNotifyingImageView imageRight;
    private final View separator;

    public ThreeImageHolder(View view, ContextEventHandler contextEventHandler, ItemBindListener itemBindListener) {
        super(view, contextEventHandler, itemBindListener, false);
        this.imageLeft = (SizeNotifyingImageView) view.findViewById(R.id.three_image_left);
        this.imageRight = (SizeNotifyingImageView) view.findViewById(R.id.three_image_right);
        this.separator = view.findViewById(R.id.image_separator);
        // The side images feed the same size listener as the base image view.
        this.imageLeft.addSizeListener(this.sizeListener);
        this.imageRight.addSizeListener(this.sizeListener);
        this.extraCountView = (TextView) view.findViewById(R.id.extra_images_count);
    }

    @Override
    protected final void loadImage(FeedItemBase item, int imageWidth, int imageHeight) {
        boolean hasCaption = false;
        super.loadImage(item, imageWidth, imageHeight);
        ThreeImageItem threeImageItem = (ThreeImageItem) item;
        View view = this.separator;
        if (threeImageItem.article.images.get(0).description != null) {
            hasCaption = true;
        }
        view.setVisibility(hasCaption ? 0 : 8);
        // Indexes 1 and 2 are read, so the article needs at least three images.
        String url = threeImageItem.getImageUrl(1, imageWidth, imageHeight);
        if (url != null) {
            this.imageLeft.loadImage(url, imageWidth, imageHeight, 512);
        }
        url = threeImageItem.getImageUrl(2, imageWidth, imageHeight);
        if (url != null) {
            this.imageRight.loadImage(url, imageWidth, imageHeight, 512);
        }
        int imagesCount = threeImageItem.article.images.size();
        // The text is always set, but it is shown only above three images; e.g. five images give
        // an extra count of 2, while exactly three give 0 and the label is hidden.
        this.extraCountView.setText(AppContext.getContext().getString(R.string.more_images_count, new Object[]{Integer.valueOf(imagesCount - 3)}));
        this.extraCountView.setVisibility(imagesCount > 3 ? 0 : 8);
    }

    @Override
    public final void onRecycled() {
        super.onRecycled();
        this.imageLeft.clearImage();
        this.imageRight.clearImage();
    }
}
