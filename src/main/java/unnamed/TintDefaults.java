package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps a drawable and draws it with a tint (a colour state list and mode) applied as a colour
 * filter that follows the drawable's state.
 */
public class TintDefaults extends Drawable implements Drawable.Callback, TintAwareDrawable {
    static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    TintedDrawableState baseState;
    Drawable drawable;
    private int currentColor;
    private PorterDuff.Mode currentMode;
    private boolean colorFilterSet;

    public TintDefaults(Drawable drawable) {
        baseState = createState();
        setWrappedDrawable(drawable);
    }

    TintDefaults(TintedDrawableState state, Resources res) {
        baseState = state;
        if (state != null && state.wrappedState != null) {
            setWrappedDrawable(state.wrappedState.newDrawable(res));
        }
    }

    TintedDrawableState createState() {
        return new WrappedDrawableState(baseState);
    }

    final void setWrappedDrawable(Drawable wrapped) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        drawable = wrapped;
        if (wrapped != null) {
            wrapped.setCallback(this);
            setVisible(wrapped.isVisible(), true);
            setState(wrapped.getState());
            setLevel(wrapped.getLevel());
            setBounds(wrapped.getBounds());
            if (baseState != null) {
                baseState.wrappedState = wrapped.getConstantState();
            }
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations()
                | (baseState != null ? baseState.getChangingConfigurations() : 0)
                | drawable.getChangingConfigurations();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        drawable.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public boolean isStateful() {
        ColorStateList tint = baseState != null ? baseState.tint : null;
        return (tint != null && tint.isStateful()) || drawable.isStateful();
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean changed = drawable.setState(stateSet);
        return updateTint(stateSet) || changed;
    }

    @Override
    protected boolean onLevelChange(int level) {
        return drawable.setLevel(level);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || drawable.setVisible(visible, restart);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public boolean getPadding(Rect padding) {
        return drawable.getPadding(padding);
    }

    @Override
    public ConstantState getConstantState() {
        if (baseState != null && baseState.wrappedState != null) {
            baseState.changingConfigurations = getChangingConfigurations();
            return baseState;
        }
        return null;
    }

    @Override
    public Drawable mutate() {
        drawable.mutate();
        return this;
    }

    @Override
    public void setTint(int tint) {
        setTintList(ColorStateList.valueOf(tint));
    }

    @Override
    public void setTintList(ColorStateList tint) {
        baseState.tint = tint;
        updateTint(getState());
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        baseState.tintMode = tintMode;
        updateTint(getState());
    }

    /** Sets the colour filter for the tint's colour in the given state; true when it changed. */
    private boolean updateTint(int[] state) {
        if (baseState == null || baseState.tint == null || baseState.tintMode == null) {
            colorFilterSet = false;
            clearColorFilter();
            return false;
        }
        int color = baseState.tint.getColorForState(state, baseState.tint.getDefaultColor());
        PorterDuff.Mode mode = baseState.tintMode;
        if (colorFilterSet && color == currentColor && mode == currentMode) {
            return false;
        }
        setColorFilter(color, mode);
        currentColor = color;
        currentMode = mode;
        colorFilterSet = true;
        return true;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
