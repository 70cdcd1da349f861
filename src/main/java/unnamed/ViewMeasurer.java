/*
 * Measures an Android View for the layout system and later positions it. measureContent measures
 * the view and records its measured size, and layoutView then places the view at a given point
 * with that size. drawContent draws nothing. A null view, as in EMPTY, is a placeholder that
 * measures to zero and ignores layout calls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class ViewMeasurer extends BaseLayout {

    @SuppressLint("StaticFieldLeak")
    static final ViewMeasurer EMPTY =
            new ViewMeasurer(placeholderContext, null);

    private final View view;

    protected ViewMeasurer(Context context, View view) {
        super(context);
        this.view = view;
    }

    @Override
    protected final void measureContent(int width, int height) {
        if (view == null) {
            super.measureContent(0, 0);
            return;
        }

        // An unbounded width (-1) gives specs of size 0 with mode 0; otherwise width and height
        // each go in with the same fixed mode constant.
        int widthSpec = width == -1
                ? View.MeasureSpec.makeMeasureSpec(0, 0)
                : View.MeasureSpec.makeMeasureSpec(width, 1073741824);
        int heightSpec = width == -1
                ? View.MeasureSpec.makeMeasureSpec(0, 0)
                : View.MeasureSpec.makeMeasureSpec(height, 1073741824);

        view.measure(widthSpec, heightSpec);

        int width1 = view.getMeasuredWidth();
        int height1 = view.getMeasuredHeight();
        setSize(width1, height1);
    }

    @Override
    protected final void drawContent(int x, int y, Canvas canvas, int[] state) {
    }

    public final void layoutView(int x, int y) {
        if (view == null) {
            return;
        }

        view.layout(x, y, x + width, y + height);
    }

    @Override
    protected final boolean isPlaceholder() {
        return view == null;
    }
}
