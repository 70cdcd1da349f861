/*
 * Reports a StaticLayout's width, computed once: a multi-line layout uses the full layout width,
 * while a single line uses its own drawn width rounded up, e.g. 73.2 gives 74.
 */
package unnamed;

import android.text.StaticLayout;

final class WidthCachingLayoutHolder extends TextLayoutHolder {
    /**
     * -1 means not computed yet.
     */
    private int cachedWidth = -1;

    WidthCachingLayoutHolder(StaticLayout layout, TextStyle style) {
        super(layout, style);
    }

    @Override
    public final int getWidth() {
        int width = cachedWidth;
        if (width < 0) {
            if (layout.getLineCount() > 1) {
                width = layout.getWidth();
            } else {
                width = (int) Math.ceil(layout.getLineWidth(0));
            }
            cachedWidth = width;
        }

        return width;
    }
}
