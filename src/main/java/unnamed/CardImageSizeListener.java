/*
 * Waits until an image view reports its laid-out size, then resolves the card article's first
 * image URL for that size and loads it. This way the request matches the real dimensions.
 */
package unnamed;

import com.opera.android.recommendations.views.SizeNotifyingImageView;

final class CardImageSizeListener implements ImageSizeListener {
    final ArticleCardGroup outer;
    final SizeNotifyingImageView imageView;
    final NewsVideoItemModel item;

    CardImageSizeListener(ArticleCardGroup outer, SizeNotifyingImageView imageView, NewsVideoItemModel item) {
        this.outer = outer;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Clears itself first, so later size changes do not start another load.
        this.imageView.sizeListener = null;
        // Needs at least one image on the article; an empty list throws here.
        String url = outer.loader2.resolveUrl(((Badge) item.item).images.get(0), width, height);
        imageView.loadImage(url, width, height, 512);
    }
}
