/*
 * Oval shape drawable whose paint color follows a ColorStateList as the drawable's state changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public final class StatefulOvalDrawable extends ShapeDrawable {

    final ColorStateList colorStateList;

    public StatefulOvalDrawable(Shape shape, ColorStateList colorStateList) {
        super(shape);
        this.colorStateList = colorStateList;
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so owners pass state changes on to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean result = super.onStateChange(stateSet);

        // A state with no matching color yields 0, which is fully transparent, and returning true
        // after a change asks for a redraw.
        int color = colorStateList.getColorForState(stateSet, 0);
        Paint paint = getPaint();
        if (paint.getColor() != color) {
            paint.setColor(color);
            result = true;
        }

        return result;
    }

}
