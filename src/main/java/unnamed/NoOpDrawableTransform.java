package unnamed;

import android.graphics.drawable.Drawable;

final class NoOpDrawableTransform extends BaseDrawableTransform {
    @Override
    public final Drawable transform(Drawable drawable) {
        return drawable;
    }
}
