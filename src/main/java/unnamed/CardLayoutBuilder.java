/*
 * Creates one ActionCellLayout on construction and lets callers attach a start view, an end view
 * and a badge icon before handing it out with build. build also serves as the accessor the setters
 * use, so every setter changes that same layout. The compact flag is only stored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class CardLayoutBuilder {
  public final Context context;
  public ActionCellLayout layout;
  public final boolean compact;

  private CardLayoutBuilder(Context context, boolean compact) {
    this.layout = new ActionCellLayout(context, (byte) 0);
    this.context = context;
    this.compact = compact;
  }

  CardLayoutBuilder(Context context, boolean compact, byte marker) {
    this(context, compact);
  }

  /**
   * Returns the same instance on every call; it throws only if the public layout field has been
   * set to null.
   */
  public final ActionCellLayout build() {
    if (this.layout == null) {
      throw new IllegalStateException("Builder can't be reused");
    }

    return this.layout;
  }

  public final CardLayoutBuilder setStartView(View view) {
    build().actionView = new ViewMeasurer(view.getContext(), view);
    return this;
  }

  public final CardLayoutBuilder setIconFormatter(SizeTextFormatter formatter) {
    ActionCellLayout layout = build();
    // The badge icon asks the formatter for an image URL on its first non-zero measure.
    layout.badgeLayout = new IconLayout(layout.context, formatter);
    return this;
  }

  public final CardLayoutBuilder setEndView(View view) {
    build().accessoryView = new ViewMeasurer(view.getContext(), view);
    return this;
  }
}
