/*
 * Placeholder tile for an empty slot: a resource background filling the tile bounds, with an icon
 * centred on top and fixed text set once in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class EmptyIconView extends IconPlaceholderView {
  private final TintableDrawable icon;
  private final Drawable background;

  public EmptyIconView(Context context) {
    super(context);
    this.icon =
        (TintableDrawable) ResourceUtils.getDrawable(context, 2131297436);
    int baseSize = GridMetrics.getSharedState().itemSize;
    // Icon size is a fixed fraction of the base size. For example, base 64 gives 38, which stays
    // as it is because both are even. Base 63 gives 38, which drops to 37 to match the odd base.
    int iconSize = (int) (baseSize * 0.60845065f);
    // Keep the icon size's parity equal to the base size so it centers on whole pixels.
    if (baseSize % 2 == 0) {
      if (iconSize % 2 != 0) {
        iconSize--;
      }
    } else {
      if (iconSize % 2 == 0) {
        iconSize--;
      }
    }
    // The icon is mutated before resizing so that the new size applies to this drawable rather
    // than to shared state.
    this.icon.mutate();
    this.icon.setSize((float) iconSize);
    this.background = ContextCompat.getDrawable(context, 2130837632);
    setText(R.string.pref_title_search_suggest_empty);
  }

  @Override
  protected final void drawContent(Canvas canvas, Rect bounds) {
    if (!bounds.equals(this.background.getBounds())) {
      this.background.setBounds(bounds);
    }
    this.background.draw(canvas);
    // The background goes down first, then the parent centres the icon and draws the border over
    // it.
    super.drawContent(canvas, bounds);
  }

  @Override
  protected final Drawable getContentDrawable() {
    return this.icon;
  }
}
