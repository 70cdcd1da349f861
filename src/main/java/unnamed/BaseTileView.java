/*
 * Base label tile whose picture is a top compound ScaledDrawable. That drawable calls back into
 * drawContent and then paints the state-aware indicator over the content in drawBounds, while the
 * text shows as one ellipsized line beneath it. Subclasses supply drawContent, refresh, updateText
 * and animateHighlight. Sizes and padding are read from dimension resources in the constructor,
 * and refreshDimensions reads them again. When ViewStyler is enabled, an extra drawable state is
 * merged in, and theme changes re-evaluate it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

public abstract class BaseTileView extends TextView implements ThemeListener {
    private static final int[] extraState = { R.attr.state_alternate_theme };
    /**
     * Painted by ScaledDrawable over the content. drawableStateChanged copies the view's state
     * into it.
     */
    final Drawable indicator;
    final int horizontalPadding;
    /**
     * Content rect in the compound drawable's own coordinates. It is rebuilt whenever size or
     * padding changes.
     */
    Rect drawBounds;
    protected int size;
    /**
     * Size last applied by applySize. ScaledDrawable scales its drawing whenever this differs from
     * size.
     */
    int currentSize;
    private final int compoundPadding;

    public BaseTileView(Context context) {
        this(context, AppServices.getResources().getDimensionPixelSize(2131558425));
    }

    protected BaseTileView(Context context, int size) {
        super(context);
        this.size = size;
        // Called before the other fields are set. This is possible because applySize only reads
        // size and currentSize.
        this.applySize();
        this.compoundPadding = this.getResources().getDimensionPixelSize(2131558623);
        this.indicator = this.createDrawable(context);
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(2131558585);
        final int dimensionPixelSize2 = this.getResources().getDimensionPixelSize(2131558589);
        final int dimensionPixelSize3 = this.getResources().getDimensionPixelSize(2131558587);
        this.setPadding(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize3);
        this.horizontalPadding = FavoriteGridMetrics.getDefaultItemWidth(this.getResources());
        // Left and right padding are equal, so starting at horizontalPadding - paddingLeft leaves
        // the same margin on both sides of ScaledDrawable's width. Example: horizontalPadding 20,
        // padding 8 and size 100 give left 12 and right 112 inside a 124-wide drawable.
        this.drawBounds = new Rect(this.horizontalPadding - this.getPaddingLeft(), 0, this.horizontalPadding - this.getPaddingLeft() + this.size, this.size);
        this.setMaxLines(1);
        this.setLines(1);
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.END);
        this.setCompoundDrawablePadding(this.compoundPadding);
        // Created after drawBounds and indicator are set, because its draw method reads both of
        // them.
        this.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)new ScaledDrawable(this, (byte)0), (Drawable)null, (Drawable)null);
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL, which centers the drawable and the text.
        this.setGravity(1);
    }

    public Drawable createDrawable(Context context) {
        return ResourceUtils.getDrawable(context, R.drawable.favorite_tile_indicator);
    }

    public abstract void updateText();

    private void applySize() {
        final int size = this.size;
        if (currentSize != size) {
            currentSize = size;
            this.invalidate();
        }
    }

    protected abstract void refresh(final boolean p0);

    @Override
    public int[] onCreateDrawableState(final int n) {
        // Reserves extra slots in the state array, then merges the alternate-theme state into
        // them. Without the reservation, mergeDrawableStates would have no room.
        return ViewStyler.isEnabled() ? this.mergeDrawableStates(super.onCreateDrawableState(BaseTileView.extraState.length + n), BaseTileView.extraState) : super.onCreateDrawableState(n);
    }

    @Override
    public final void onThemeChanged() {
        // refreshDrawableState runs onCreateDrawableState again and then drawableStateChanged,
        // which pushes the new state to the indicator.
        this.refreshDrawableState();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // Reports the first line's full width, so the scroll range reflects the unclipped label
        // width.
        return (getLayout() != null) ? (int)this.getLayout().getLineWidth(0) : super.computeHorizontalScrollRange();
    }

    @Override
    public boolean canScrollHorizontally(final int n) {
        return false;
    }

    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // Size sync and reload happen only when the layout actually changed, not on every layout
        // pass.
        if (b) {
            this.applySize();
            this.refresh(false);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.indicator.setState(this.getDrawableState());
        this.invalidate();
    }

    @Override
    protected void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.applySize();
    }

    protected abstract void drawContent(final Canvas p0, final Rect p1);

    public final void setHighlighted(final boolean b, final boolean b2) {
        this.animateHighlight(b, b2);
    }

    protected abstract void animateHighlight(final boolean p0, final boolean p1);

    /**
     * Takes the size from FavoriteViewFactory instead of the constructor dimension. The compound
     * drawable is replaced so that TextView reads its intrinsic size again.
     */
    public void refreshDimensions() {
        this.size = FavoriteViewFactory.getItemSize(this.getResources());
        this.applySize();
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(2131558585);
        final int dimensionPixelSize2 = this.getResources().getDimensionPixelSize(2131558589);
        final int dimensionPixelSize3 = this.getResources().getDimensionPixelSize(2131558587);
        this.setPadding(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize3);
        this.drawBounds = new Rect(this.horizontalPadding - this.getPaddingLeft(), 0, this.horizontalPadding - this.getPaddingLeft() + this.size, this.size);
        this.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)new ScaledDrawable(this, (byte)0), (Drawable)null, (Drawable)null);
    }
}
