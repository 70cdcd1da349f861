/*
 * A measured layout that can also draw itself and report its width.
 */
package unnamed;

import android.graphics.Canvas;

interface TextLayoutMeasure extends LineMetrics {
    void draw(int x, int y, Canvas canvas, int[] state);

    int getWidth();
}
