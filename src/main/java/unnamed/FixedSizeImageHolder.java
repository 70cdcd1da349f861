/*
 * Holds a news card that forces its width and image height to fixed peek dimensions and always
 * requests images at that size. Padding requests are applied as margins on the item view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FixedSizeImageHolder extends BaseNewsViewHolder {
    private static final int imageWidth = ListWrapperAdapter.getPeekWidth();
    private static final int imageHeight = ListWrapperAdapter.getPeekHeight();

    public FixedSizeImageHolder(View itemView, ContextEventHandler eventListener) {
        super(itemView, eventListener, null, false);
        // Needs layout params already set on both the item view and the image view, since they are
        // read and changed here.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = imageWidth;
        this.itemView.setLayoutParams(params);
        params = this.imageView.getLayoutParams();
        params.height = imageHeight;
        this.imageView.setLayoutParams(params);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        ViewUtils2.setMargins(this.itemView, left, top, right, bottom);
    }

    @Override
    protected final void loadImage(FeedItemBase item, int width, int height) {
        // Ignores the width and height passed in and builds the URL for the fixed size; a null URL
        // leaves the image unloaded.
        String url = item.getImageUrl(imageWidth, imageHeight);
        if (url != null) {
            this.imageView.loadImage(url, imageWidth, imageHeight, 512);
        }
    }
}
