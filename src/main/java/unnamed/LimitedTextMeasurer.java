/*
 * Measures text laid out by StaticLayout with at most lineLimit lines, ellipsizing at the end.
 * buildLayout prefers StaticLayoutFactory.create and falls back to the plain StaticLayout
 * constructor when that returns null. Both results are wrapped in WidthCachingLayoutHolder, so
 * single-line text reports its real width. measureContent resolves an unbounded width for one-line
 * text before AsyncTextMeasurer takes over.
 */
package unnamed;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

final class LimitedTextMeasurer extends AsyncTextMeasurer {

    private final int lineLimit;

    LimitedTextMeasurer(Context context, String text,
            TextStyle style, int lineLimit, boolean allowAsyncLayout) {
        super(context, text, style, allowAsyncLayout);

        this.lineLimit = lineLimit;
    }

    @Override
    protected final TextLayoutMeasure buildLayout(int width) {
        String text = this.text;
        TextPaint paint = getPaint();
        int len = text.length();
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        TextStyle style = this.style;
        int spacingAdd = style.extraSpacing;
        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
        int maxLines = lineLimit;

        StaticLayout l = StaticLayoutFactory
                .create(text, len, paint, width, align, spacingAdd, ellipsize, width, maxLines);

        TextLayoutMeasure layoutMeasure;
        // The fallback constructor has no line-count argument, so lineLimit does not apply on this
        // path.
        if (l == null) {
            layoutMeasure = new WidthCachingLayoutHolder(
                    new StaticLayout(text, 0, len, paint, width,
                            Layout.Alignment.ALIGN_NORMAL, 1f, style.extraSpacing,
                            false, TextUtils.TruncateAt.END, width), style);
        } else {
            WidthCachingLayoutHolder holder = new WidthCachingLayoutHolder(l, style);
            layoutMeasure = holder;
        }
        return layoutMeasure;
    }

    @Override
    protected final void measureContent(int width, int height) {
        // For one line with no width limit (-1), the desired text width rounded up becomes the
        // width, e.g. 99.2 px gives 100; every other case passes width through unchanged.
        width = lineLimit == 1 && width == -1
                ? (int) Math.ceil(Layout.getDesiredWidth(text, getPaint()))
                : width;

        super.measureContent(width, height);
    }
}
