/*
 * Shared constant state for a wrapping drawable with a tint. The copy constructor carries over the
 * configuration mask, the wrapped state, the tint list and the tint mode, and subclasses build new
 * drawables from it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public abstract class BaseDrawableState extends Drawable.ConstantState {

    int changingConfigurations;
    Drawable.ConstantState wrappedState;
    ColorStateList tint = null;
    PorterDuff.Mode tintMode = TintDefaults.DEFAULT_TINT_MODE;

    /**
     * A null state keeps the defaults: no tint and the default tint mode.
     */
    BaseDrawableState(BaseDrawableState state) {
        if (state != null) {
            changingConfigurations = state.changingConfigurations;
            wrappedState = state.wrappedState;
            tint = state.tint;
            tintMode = state.tintMode;
        }
    }

    @Override
    public int getChangingConfigurations() {
        // Own bits are joined with the wrapped state's bits, e.g. 0x1 | 0x4 gives 0x5, so changes
        // that affect either are reported.
        return changingConfigurations | (wrappedState != null ? wrappedState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable() {
        // Delegates with null resources.
        return newDrawable(null);
    }

    @Override
    public abstract Drawable newDrawable(Resources res);
}
