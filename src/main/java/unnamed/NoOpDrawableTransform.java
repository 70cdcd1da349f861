/*
 * Returns each drawable unchanged instead of wrapping it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

final class NoOpDrawableTransform extends DrawableCompatImpl {
    @Override
    public final Drawable wrap(Drawable drawable) {
        return drawable;
    }
}
