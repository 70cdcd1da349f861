package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the drawable of its DrawableConstantState within the state's bounds and colour filter;
 * every drawable made from one state shares it until mutate() gives this one its own copy.
 */
final class WrappedConstantDrawable extends Drawable {
    DrawableConstantState state;
    private boolean mutated;

    WrappedConstantDrawable(DrawableConstantState state, byte unused) {
        this.state = state;
    }

    @Override
    public final void draw(Canvas canvas) {
        state.drawable.setBounds(state.bounds);
        state.drawable.setColorFilter(state.colorFilter);
        state.drawable.draw(canvas);
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        state.bounds.set(bounds);
    }

    @Override
    public final void setAlpha(int alpha) {
        state.drawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        state.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return state.drawable.getOpacity();
    }

    @Override
    public final ConstantState getConstantState() {
        return state;
    }

    @Override
    public final Drawable mutate() {
        if (!mutated && super.mutate() == this) {
            state = new DrawableConstantState(state);
            mutated = true;
        }
        return this;
    }
}
