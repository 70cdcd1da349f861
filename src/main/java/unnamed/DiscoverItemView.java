/*
 * Thumbnail view for a Discover favorite that shows only a square image or a text icon, with no
 * text and no frame. Both the bitmap path and the icon path use the same thumbSize square and
 * thumbPadding inset, read once from dimension resources in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class DiscoverItemView extends ThumbnailView {

    private final int thumbSize;

    private final int thumbPadding;

    public DiscoverItemView(Context context) {
        super(context);

        // Clears the base view's padding, line count and drawable spacing so only the drawable
        // occupies the view.
        setPadding(0, 0, 0, 0);
        setLines(0);
        setCompoundDrawablePadding(0);

        thumbSize = context.getResources().getDimensionPixelSize(
                2131558676);

        thumbPadding = context.getResources().getDimensionPixelSize(
                2131558675);
    }

    @Override
    public Drawable createDrawable(Context context) {
        return ResourceUtils.getDrawable(
                context,
                2130837678);
    }

    @Override
    public void updateText() {
        // No need to update/draw any text that could be associated with item.
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect rect) {
        // No frame is needed to be drawn.
    }

    @Override
    protected Bitmap processThumbnail(Bitmap bitmap) {
        // A missing bitmap yields null instead of an empty thumbnail.
        return bitmap != null ? CanvasUtils.createThumbnail(
                thumbPadding, bitmap, thumbSize, thumbSize) : null;
    }

    @Override
    protected TextIconDrawable createIconDrawable(String text, SiteIconStyle style) {
        // The text argument is passed to IconFactory.forUrl as a URL; the style supplies only the
        // color.
        return new TextIconDrawable(getContext(),
                thumbSize, thumbSize,
                thumbPadding, style.color,
                IconFactory.forUrl(getContext(), text));
    }

}
