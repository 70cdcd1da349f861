/*
 * Base for text measurers, and the factory that picks one. create and createLayout choose among a
 * line-limited StaticLayout measurer, a BoringLayout measurer for simple single-line text and a
 * Paint-only SimpleTextMeasurer, depending on the text and on StaticLayoutFactory.isAvailable.
 * Each instance resolves its style's paint entry from the shared TextPaintCache at construction
 * and derives its line height from it. The static EMPTY placeholder, built with a fallback style,
 * is the instance isPlaceholder reports as true.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.BoringLayout;
import android.text.TextPaint;

public abstract class TextMeasurer extends BaseLayout {

    @SuppressLint("StaticFieldLeak")
    public static final TextMeasurer EMPTY;

    /**
     * Metrics reported while no layout exists: zero lines and baseline 0.
     */
    static final LineMetrics ZERO_METRICS = new LineMetrics() {
        @Override
        public final int getLineCount() {
            return 0;
        }

        @Override
        public final int getBaseline() {
            return 0;
        }
    };

    static {
        Context context = placeholderContext;

        // Creates a 14 dp black default-typeface style only when none was set earlier, so EMPTY
        // always has a style.
        if (TextStyle.fallbackStyle == null) {
            int size = (int) DensityUtils.dpToPx(14);
            ColorStateList color = ColorStateList.valueOf(Color.BLACK);
            Typeface typeface = Typeface.DEFAULT;
            TextStyle.fallbackStyle = new TextStyle(size, color, typeface);
        }

        TextStyle style = TextStyle.fallbackStyle;

        EMPTY = new SimpleTextMeasurer(context, "", style);
    }

    protected final TextPaintCache paintCache = TextPaintCache.getInstance();
    public final String text;
    public final TextStyle style;
    public final int lineHeight;

    private TextPaint cachedPaint;

    @SuppressWarnings("ConstantConditions")
    TextMeasurer(Context context, String text, TextStyle style) {
        super(context);

        this.text = text;
        this.style = style;

        MainThread.prepare();
        TextPaintEntry entry = paintCache.getEntry(style);
        MainThread.prepare();
        // Line height is computed once per style and stored on the shared entry, where -1 marks it
        // unset; getFontMetricsInt with null returns the font's recommended line spacing.
        if (entry.lineHeight < 0) {
            Paint.FontMetricsInt metrics = null;
            entry.lineHeight = Math.round(entry.paint.getFontMetricsInt(metrics));
        }

        // Example: 19 px line spacing plus 2 px extraSpacing gives 21.
        lineHeight = entry.lineHeight + style.extraSpacing;
    }

    public static TextMeasurer create(Context context, String text,
            TextStyle style, boolean allowAsyncLayout) {
        // With the factory available, every text may take up to three lines; otherwise
        // createLayout decides, and its one-line StaticLayout branch is not reached from this
        // path.
        if (StaticLayoutFactory.isAvailable()) {
            int maxLines = 3;
            return new LimitedTextMeasurer(context, text, style, maxLines, allowAsyncLayout);
        }

        return createLayout(context, text, style, allowAsyncLayout);
    }

    public static TextMeasurer createLayout(
            Context context, String text, TextStyle style, boolean allowAsyncLayout) {
        // isBoring returns null when the text cannot be laid out as a single boring line.
        BoringLayout.Metrics metrics =
                BoringLayout.isBoring(text, TextPaintCache.getInstance().getPaint(style));
        if (metrics != null) {
            return new BoringTextMeasurer(context, text, style, metrics, allowAsyncLayout);
        }

        if (StaticLayoutFactory.isAvailable()) {
            int maxLines = 1;
            return new LimitedTextMeasurer(context, text, style, maxLines, allowAsyncLayout);
        }

        return new SimpleTextMeasurer(context, text, style);
    }

    protected final TextPaint getPaint() {
        // Cached per instance, so repeated calls skip the cache map lookup.
        if (cachedPaint == null) {
            cachedPaint = paintCache.getPaint(style);
        }

        return cachedPaint;
    }

    abstract LineMetrics getMetrics();

    abstract void prepareLayout();

    @Override
    protected final boolean isPlaceholder() {
        return this == EMPTY;
    }
}
