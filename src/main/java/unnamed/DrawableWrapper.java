/*
 * Drawable wrapper that forwards state jumps to the drawable held by TintDefaults. For
 * constant-state copies it builds a DrawableWrapperState from the shared base state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Wrapper class for a drawable.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DrawableWrapper extends TintDefaults {

    public DrawableWrapper(final Drawable drawable) {
        super(drawable);
    }

    DrawableWrapper(final TintedDrawableState state, final Resources res) {
        super(state, res);
    }


    // General drawable definitions

    @Override
    public void jumpToCurrentState() {
        drawable.jumpToCurrentState();
    }


    // ConstantState methods

    @Override
    TintedDrawableState createState() {
        return new DrawableWrapperState(baseState);
    }
}
