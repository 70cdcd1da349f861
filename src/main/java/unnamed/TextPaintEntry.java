/*
 * Per-style drawing state shared by every measurer of that style: an antialiased paint set to the
 * style's size, typeface and display density, plus a line height and font metrics filled in
 * lazily.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextPaint;

@SuppressWarnings("WeakerAccess")
final class TextPaintEntry {

    /**
     * -1 until TextMeasurer computes it.
     */
    int lineHeight = -1;

    /**
     * Null until SimpleTextMeasurer.getBaseline fills it.
     */
    Paint.FontMetricsInt metrics;

    final TextPaint paint;

    public TextPaintEntry(TextStyle style) {
        paint = new TextPaint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.density = DensityUtils.getDensity();
        paint.setTextSize(style.textSize);
        paint.setTypeface(style.typeface);
    }
}
