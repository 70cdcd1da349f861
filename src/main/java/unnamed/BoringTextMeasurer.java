/*
 * Measures single-line text that BoringLayout accepts, reusing the metrics computed when the text
 * was checked. measureContent clamps the width to the text's natural width and always asks for one
 * line height; AsyncTextMeasurer then decides whether buildLayout runs now or in the background.
 */
package unnamed;

import android.content.Context;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextUtils;

final class BoringTextMeasurer extends AsyncTextMeasurer {

    private final BoringLayout.Metrics metrics;

    BoringTextMeasurer(
            Context context, String text, TextStyle style,
            BoringLayout.Metrics metrics, boolean allowAsyncLayout) {
        super(context, text, style, allowAsyncLayout);
        this.metrics = metrics;
    }

    @Override
    protected final TextLayoutMeasure buildLayout(int width) {
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        // Ellipsizes at the end when the text is wider than width, with spacing multiplier 1 plus
        // the style's extra spacing.
        BoringLayout l = BoringLayout.make(text, getPaint(), width, align, 1, style.extraSpacing, metrics,
                true, TextUtils.TruncateAt.END, width);
        return new TextLayoutHolder(l, style);
    }

    @Override
    protected final void measureContent(int width, int height) {
        int measuredWidth;
        // -1 means no width limit, so the text's own width is used; otherwise the smaller one
        // wins, e.g. natural 120 offered 80 gives 80.
        if (width == -1) {
            measuredWidth = metrics.width;
        } else {
            measuredWidth = Math.min(metrics.width, width);
        }

        super.measureContent(measuredWidth, lineHeight);
    }
}
