/*
 * Adapts an android Layout and its TextStyle to TextLayoutMeasure. Line count, first-line baseline
 * and width come from the layout, and draw paints it at an offset in the color for the given
 * state.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;

@SuppressWarnings("WeakerAccess")
class TextLayoutHolder implements TextLayoutMeasure {
    protected final Layout layout;
    public final TextStyle style;

    TextLayoutHolder(Layout layout, TextStyle style) {
        this.layout = layout;
        this.style = style;
    }

    @Override
    public final int getLineCount() {
        return layout.getLineCount();
    }

    @Override
    public final void draw(int x, int y, Canvas canvas, int[] state) {
        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        int saveCount = canvas.save();
        canvas.translate(x, y);

        TextPaint paint = layout.getPaint();
        // The layout's paint comes from the per-style cache and is shared, so the color is set
        // again on every draw for the given state.
        style.applyColor(paint, state);

        layout.draw(canvas);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public final int getBaseline() {
        return layout.getLineBaseline(0);
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }
}
