/*
 * Constant state whose newDrawable creates a DrawableWrapper that shares this state.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class DrawableWrapperState extends TintedDrawableState {
  DrawableWrapperState(TintedDrawableState base) {
    super(base);
  }

  @Override
  public final Drawable newDrawable(Resources res) {
    return new DrawableWrapper(this, res);
  }
}
