/*
 * Thumbnail view for a newsfeed favorite: a square image or text icon with no frame and no padding
 * inset. The constructor passes a dimension resource to the base class, and both thumbnail paths
 * use the inherited size field for width and height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class NewsFeedItemView extends ThumbnailView {

    public NewsFeedItemView(Context context) {
        super(context, context.getResources().getDimensionPixelSize(
                2131558707));
    }

    @Override
    public Drawable createDrawable(Context context) {
        return ResourceUtils.getDrawable(context,
                2130837726);
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect rect) {
        // Nothing to draw.
    }

    @Override
    protected Bitmap processThumbnail(Bitmap bitmap) {
        // A missing bitmap yields null rather than an empty thumbnail.
        return bitmap != null ?
                CanvasUtils.createThumbnail(0f, bitmap, size, size)
                : null;
    }

    @Override
    protected TextIconDrawable createIconDrawable(String text, SiteIconStyle style) {
        // The text argument is treated as a URL for the icon, and the style supplies only the
        // color.
        return new TextIconDrawable(getContext(),
                size, size,
                0f, style.color,
                IconFactory.forUrl(
                        getContext(), text));
    }

}
