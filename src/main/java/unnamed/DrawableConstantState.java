/*
 * Shared state behind WrappedConstantDrawable: the wrapped drawable, its flags, bounds and a color
 * filter. newDrawable creates a new wrapper over this same state.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DrawableConstantState extends Drawable.ConstantState {
	ColorFilter colorFilter;
    public final Drawable drawable;

	public final int flags;
	public final Rect bounds = new Rect();

	public DrawableConstantState(Drawable drawable, int i) {
		this.drawable = drawable;
		this.flags = i;
	}

	public DrawableConstantState(DrawableConstantState drawableConstantState) {
		// Calls mutate on the source's drawable so its state is not shared with other drawables
		// loaded from the same resource. The copy then uses the drawable that mutate returns.
		this(drawableConstantState.drawable.mutate(), drawableConstantState.flags);
		this.bounds.set(drawableConstantState.bounds);
		this.colorFilter = drawableConstantState.colorFilter;
	}

	@Override
	public final int getChangingConfigurations() {
		// Reports that no configuration change affects this state.
		return 0;
	}

	@Override
	public final Drawable newDrawable() {
		return new WrappedConstantDrawable(this, (byte) 0);
	}
}
