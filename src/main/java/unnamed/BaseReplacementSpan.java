package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A span drawn in place of the text it covers: subclasses give its width and draw it; the line
 * keeps the paint's own height.
 */
public abstract class BaseReplacementSpan extends ReplacementSpan {
    protected abstract int measure(Paint paint, CharSequence text, int start, int end);

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return measure(paint, text, start, end);
    }
}
