/*
 * Placeholder tile that shows one fixed icon, loaded once in the constructor and drawn centred by
 * the parent class.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AddIconView extends IconPlaceholderView {
  private final Drawable icon;

  public AddIconView(Context context) {
    super(context);
    this.icon =
        ResourceUtils.getDrawable(context, 2131297435);
  }

  @Override
  protected final Drawable getContentDrawable() {
    return this.icon;
  }
}
