/*
 * Animates a view's width by rewriting LayoutParams.width on each frame and requesting layout. For
 * LinearLayout params the weight is zeroed while animating, so the width alone sizes the view.
 * restore puts back the original weight and width on cancel, or at the end when fillAfter is off.
 * applied tracks whether the params hold animated values, so restore acts only once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class WidthAnimation extends Animation {
  private final int originalWidth;
  private final View target;
  private final int toWidth;
  private final int fromWidth;
  private final ViewGroup.LayoutParams params;
  private final float originalWeight;
  private final int deltaWidth;
  private boolean applied;

  public WidthAnimation(View view, int fromWidth, int toWidth) {
    this.target = view;
    this.params = view.getLayoutParams();
    this.fromWidth = fromWidth;
    this.toWidth = toWidth;
    this.deltaWidth = toWidth - fromWidth;
    this.originalWidth = params.width;
    this.originalWeight = (params instanceof LinearLayout.LayoutParams) ?
            ((LinearLayout.LayoutParams) params).weight : 0;
    // fillBefore is on by default for Animation, so the start width is applied at construction.
    if (getFillBefore()) setWidth(this.fromWidth);
  }

  private void restore() {
    if (applied) {
      applied = false;
      // A weight of 0 was never changed, so there is nothing to put back.
      if (originalWeight != 0) {
        ((LinearLayout.LayoutParams) params).weight = originalWeight;
      }
      setWidth(originalWidth);
    }
  }

  private void setWidth(int width) {
    params.width = width;
    target.requestLayout();
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    super.applyTransformation(interpolatedTime, transformation);
    // On the first frame, zeroes the weight and jumps to fromWidth once.
    if (interpolatedTime == 0f) {
      if (!applied) {
        applied = true;
        if (params instanceof LinearLayout.LayoutParams) {
          ((LinearLayout.LayoutParams) params).weight = 0f;
        }
        setWidth(fromWidth);
      }
    } else if (interpolatedTime == 1f && !getFillAfter()) {
      restore();
    } else {
      // Linear in interpolated time, then truncated: 100 to 300 at 0.25 gives 150.
      int newWidth = fromWidth + (int) (deltaWidth * interpolatedTime);
      // Skips requestLayout when truncation leaves the width unchanged.
      if (params.width != newWidth) setWidth(newWidth);
    }
  }

  @Override
  public void cancel() {
    super.cancel();
    // Cancelling undoes the width and weight changes.
    restore();
  }

  @Override
  public boolean willChangeBounds() {
    // Tells the framework that the view's bounds change during the animation.
    return true;
  }
}
