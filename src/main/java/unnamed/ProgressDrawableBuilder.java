package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;

/**
 * Builds the determinate progress drawable: a track with a fill that is clipped to the progress
 * level.
 */
final class ProgressDrawableBuilder {
    final GradientDrawable fillDrawable;
    final LayerDrawable layers;                  // 0 = trackDrawable, 1 = fillDrawable
    private final GradientDrawable trackDrawable;

    ProgressDrawableBuilder(final boolean isRtl, final Context context) {
        final int fillColor = ResourceUtils.getColor(context, R.color.oma_download_progress);

        // Foreground
        fillDrawable = new GradientDrawable();
        applyShape(fillDrawable, fillColor);
        final int gravity = (isRtl ? Gravity.RIGHT : Gravity.LEFT);
        // Width scale 1 makes the fill width level/10000 of the bounds; -1 leaves the height
        // unscaled. Gravity anchors the fill to the start edge.
        final Drawable fill = new ScaleDrawable(fillDrawable, gravity, 1f, -1f);

        final int trackColor = ResourceUtils.getColor(context, R.color.oma_download_progress_deselected);

        // Underlying track progress bar
        trackDrawable = new GradientDrawable();
        applyShape(trackDrawable, trackColor);

        layers = buildLayers(trackDrawable, fill);
    }

    /**
     * apply shape and corner radius
     * @param drawable a gradient drawable
     * @param backgroundColor color associated with the drawable's background
     */
    static void applyShape(final GradientDrawable drawable, final int backgroundColor) {
        drawable.setShape(GradientDrawable.RECTANGLE);
        // All bars get 1dp rounded corners.
        drawable.setCornerRadius(DimensionUtils.dpToPx(1.0F));
        drawable.setColor(backgroundColor);
    }

    /**
     * Construct a layer drawable out of an array of (background, progress) drawables and index them.
     * The progress bar can only be styled if the inner layers are registered as android.R.id.background
     * and android.R.id.progress.
     *
     * @param background base drawable
     * @param progress progressDrawable to be set
     * @return composed layer drawable with ids "android.R.id".background and ".progress"
     */
    static LayerDrawable buildLayers(final Drawable background, final Drawable progress) {
        final Drawable[] layerTwo = new Drawable[2];
        // Layer order sets draw order, so the background is drawn under the progress layer.
        layerTwo[0] = background;
        layerTwo[1] = progress;
        final LayerDrawable l = new LayerDrawable(layerTwo);
        // fix identifiers
        l.setId(0, android.R.id.background);
        l.setId(1, android.R.id.progress);
        return l;
    }
}
