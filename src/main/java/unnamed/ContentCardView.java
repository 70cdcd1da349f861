/*
 * Hosts an ActionCellLayout inside a card view and hands measuring and drawing to it. onMeasure
 * measures the layout to the width inside the horizontal padding and fixes the view height to the
 * layout height plus vertical padding. onDraw paints the layout at the padding offset, and
 * onLayout positions its start and end views. The view registers itself as the layout's listener,
 * so layout invalidations redraw it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import com.opera.android.custom_views.CardView;

public final class ContentCardView extends CardView implements Invalidatable {
  /**
   * Starts as the shared placeholder, so there is a layout to measure and draw before setLayout is
   * called.
   */
  public ActionCellLayout layout = ActionCellLayout.placeholder;
  /**
   * When true, setLayout detaches the old layout and attaches the new one.
   */
  public boolean attached;

  public ContentCardView(Context context) {
    super(context);
    // Clears the skip-drawing flag so onDraw runs and paints the layout.
    setWillNotDraw(false);
  }

  private void applyWidth(int width) {
    // Height -1 makes ActionCellLayout derive its own height.
    this.layout.measure(width - getPaddingLeft() - getPaddingRight(), -1);
  }

  public final void setLayout(ActionCellLayout layout) {
    // Setting the current layout again does nothing. Otherwise the old layout loses this listener
    // before the new one gains it, so only one layout can invalidate this view.
    if (!this.layout.equals(layout)) {
      this.layout.setListener(null);

      if (this.attached) {
        this.layout.onDetach();
      }

      this.layout = layout;
      this.layout.setListener(this);

      if (this.attached) {
        this.layout.onAttach();
      }

      // Re-measures only if the view has already been laid out; otherwise the next onMeasure does
      // it.
      if (ViewUtils.isLaidOut(this)) {
        applyWidth(getMeasuredWidth());
        invalidate();
      }
    }
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    this.layout.draw(getPaddingLeft(), getPaddingTop(), canvas, getDrawableState());
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    ActionCellLayout layout = this.layout;

    int shift = getPaddingLeft(), padding = getPaddingTop();
    int height = layout.height;

    // The end view ends at the title column's right edge. For the vertical position, height 86,
    // description height 20 and view height 24 give top padding + 86 - 22.
    int endViewX = shift + layout.width - height - layout.spacing - layout.accessoryView.width;
    int endViewY = padding + height -
        ((layout.descriptionLayout.height + layout.accessoryView.height) / 2);
    layout.accessoryView.layoutView(endViewX, endViewY);

    int startViewX = shift - layout.spacing;
    int startViewY = padding + height -
        ((layout.descriptionLayout.height + layout.actionView.height) / 2);
    layout.actionView.layoutView(startViewX, startViewY);
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    applyWidth(MeasureSpec.getSize(widthMeasureSpec));
    // The height is forced EXACTLY to the layout height, so the parent's height constraint is
    // ignored; e.g. a layout of 86 with 12 px of padding top and bottom gives 110.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
        this.layout.height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public final void requestLayout() {
    super.requestLayout();
    // requestLayout can run from the superclass constructor, before the layout field initialiser,
    // hence the null check.
    if (this.layout != null) {
      this.layout.markDirty();
    }
  }
}
