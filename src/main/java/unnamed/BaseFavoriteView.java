/*
 * Base for single-line favourite tiles: a TextView whose top compound drawable is a
 * BackgroundDrawable that calls back into drawContent. baseSize comes from the shared grid state
 * at construction and fixes drawableBounds. currentSize is re-read from resources at construction,
 * on configuration change and on each changed layout, and BackgroundDrawable turns the difference
 * into a canvas scale. Subclasses supply the text, the content drawing, content reloading and the
 * selection animation. The view's drawable state, optionally extended with a selected state, is
 * forwarded to the indicator drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

public abstract class BaseFavoriteView extends TextView implements ThemeListener {
  private static final int[] selectedStateSet;
  final int baseSize;
  int currentSize;
  private final int drawablePadding;
  final Drawable indicatorDrawable;
  final int leftInset;
  final Rect drawableBounds;

  static {
    selectedStateSet = new int[]{2130772101};
  }

  public BaseFavoriteView(Context context) {
    super(context);
    // baseSize is read once, and later resizes only change currentSize. It must be set before
    // drawableBounds is built below.
    this.baseSize = GridMetrics.getSharedState().itemSize;
    updateSizeFromResources();
    this.drawablePadding = getResources().getDimensionPixelSize(R.dimen.favorite_item_label_spacing);
    this.indicatorDrawable =
        ContextCompat.getDrawable(context, 2130837560);
    int paddingHorizontal =
        getResources().getDimensionPixelSize(R.dimen.favorite_item_text_padding_horizontal);
    int paddingTop = getResources().getDimensionPixelSize(R.dimen.favorite_item_text_padding_top);
    setPadding(
        paddingHorizontal,
        paddingTop,
        paddingHorizontal,
        getResources().getDimensionPixelSize(R.dimen.favorite_item_text_padding_bottom));
    this.leftInset = GridMetrics.getIconPadding(getResources());
    // The bounds are a baseSize square shifted right by the inset less the left padding. For
    // example, inset 12, left padding 4 and base 64 give Rect(8, 0, 72, 64).
    this.drawableBounds =
        new Rect(
            this.leftInset - getPaddingLeft(),
            0,
            (this.leftInset + this.baseSize) - getPaddingLeft(),
            this.baseSize);
    setMaxLines(1);
    setLines(1);
    setSingleLine();
    setEllipsize(TextUtils.TruncateAt.END);
    setCompoundDrawablePadding(this.drawablePadding);
    setCompoundDrawablesWithIntrinsicBounds(
        null, new BackgroundDrawable(this), null, null);
    setGravity(1);
  }

  /**
   * Redraws only when the resource size actually differs from the stored one.
   */
  private void updateSizeFromResources() {
    int size = getResources().getDimensionPixelSize(2131492878);
    if (this.currentSize != size) {
      this.currentSize = size;
      invalidate();
    }
  }

  protected abstract void updateText();

  protected abstract void drawContent(Canvas canvas, Rect rect);

  protected abstract void updateContent(boolean z);

  protected abstract void animateSelection(boolean z, boolean z2);

  /**
   * Public entry point that forwards to the subclass's selection animation.
   */
  public final void setAnimatedState(boolean selected, boolean animated) {
    animateSelection(selected, animated);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    return false;
  }

  @Override
  protected int computeHorizontalScrollRange() {
    // The layout is null until the text has been laid out. With a single line, the scroll range is
    // that line's width.
    if (getLayout() != null) {
      return (int) getLayout().getLineWidth(0);
    }
    return super.computeHorizontalScrollRange();
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    // Pushes the view's current drawable state to the indicator and redraws so it reflects the
    // change.
    this.indicatorDrawable.setState(getDrawableState());
    invalidate();
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateSizeFromResources();
  }

  @Override
  public int[] onCreateDrawableState(int textViewStateSets) {
    // When the styler is enabled, the extra slots requested from super leave room for
    // mergeDrawableStates to append selectedStateSet.
    if (ViewStyler.isEnabled()) {
      return mergeDrawableStates(super.onCreateDrawableState(textViewStateSets + selectedStateSet.length), selectedStateSet);
    } else {
      return super.onCreateDrawableState(textViewStateSets);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Work is done only when the bounds changed. Passing false lets subclasses skip reloading when
    // nothing they depend on differs.
    if (changed) {
      updateSizeFromResources();
      updateContent(false);
    }
  }

  @Override
  public final void onThemeChanged() {
    // Recomputes the drawable state, which re-runs onCreateDrawableState against the styler's
    // current setting.
    refreshDrawableState();
  }
}
