/*
 * Drawable wrapper that returns the drawable unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class IdentityTransform extends DrawableCompatImpl {
    @Override
    public final Drawable wrap(Drawable unwrapped) {
        return unwrapped;
    }
}
