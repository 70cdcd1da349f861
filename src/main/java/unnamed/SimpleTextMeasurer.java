/*
 * Measures and draws one line of text with the Paint directly, without an android Layout, and
 * serves as its own LineMetrics. measureContent trims the text and, if it is wider than the
 * offered width, cuts it to an estimated character count plus an ellipsis; drawContent then draws
 * that display text. The baseline comes from the style's font metrics, which are computed once and
 * cached in the shared paint entry. It also backs the EMPTY placeholder, which measures to zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

final class SimpleTextMeasurer extends TextMeasurer implements LineMetrics {

    /**
     * -1 means not computed yet; getBaseline fills it on its first call.
     */
    private int baseline = -1;
    private String displayText;

    SimpleTextMeasurer(Context context, String text, TextStyle style) {
        super(context, text, style);
        displayText = text;
    }

    @Override
    public final int getLineCount() {
        return 1;
    }

    @Override
    protected final void measureContent(int specWidth, int height) {
        if (this == EMPTY || specWidth == 0 || height == 0) {
            super.measureContent(0, 0);
            return;
        }

        TextPaint p = getPaint();
        String text = this.text;
        this.displayText = text.trim();
        float f = p.measureText(displayText);
        int width = (int) f;

        if (specWidth == -1 || width <= specWidth) {
            width = (int) f;
        } else {
            // Cut the text proportionally, leaving room for the ellipsis.
            int w = (specWidth - (int) getPaint().measureText("\u2026")) * displayText.length();

            // The kept length is w / width. Example: 11 characters measuring 110 px, offered 60
            // px, ellipsis 10 px gives w = 50 * 11 = 550, and 550 / 110 keeps 5 characters. A
            // result of 0 leaves only the ellipsis.
            if (w / width > 0) {
                this.displayText = displayText.substring(0, w / width).trim() + "\u2026";
            } else {
                this.displayText = "\u2026";
            }

            width = specWidth;
        }

        // The height is the text size, not the font's line height.
        int height1 = (int) p.getTextSize();
        setSize(width, height1);
    }

    @Override
    public final void drawContent(int x, int y, Canvas canvas, int[] state) {
        int height = this.height;
        if (this == EMPTY || height == 0) {
            return;
        }

        TextPaint paint = getPaint();
        style.applyColor(paint, state);

        float f = x;
        // drawText takes a baseline y, so the text sits on the bottom edge of the measured box.
        float h = height + y;

        canvas.drawText(displayText, f, h, paint);
    }

    @Override
    public final int getBaseline() {
        // Font metrics are stored on the shared TextPaintEntry, so each style computes them once;
        // top is negative above the baseline, so its negation is the distance from top to
        // baseline.
        if (baseline < 0) {
            TextPaintCache paintCache = this.paintCache;
            TextStyle style = this.style;
            MainThread.prepare();
            TextPaintEntry entry = paintCache.getEntry(style);
            if (entry.metrics == null) {
                entry.metrics = new Paint.FontMetricsInt();
                entry.paint.getFontMetricsInt(entry.metrics);
            }
            baseline = -entry.metrics.top;
        }

        return baseline;
    }

    @Override
    final LineMetrics getMetrics() {
        LineMetrics metrics = this;
        if (this == EMPTY) {
            metrics = TextMeasurer.ZERO_METRICS;
        }

        return metrics;
    }

    @Override
    final void prepareLayout() {
    }
}
