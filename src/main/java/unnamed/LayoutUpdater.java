package unnamed;

import android.view.View;

/**
 * Reapplies the current accent color; the view must be a ThemedView.
 */
final class LayoutUpdater extends WeakViewAction {
	LayoutUpdater(View view) {
		super(view);
	}

	@Override
	public final void apply(View view) {
		((ThemedView)view).setIndicatorColor(ViewStyler.getAccentColor());
	}
}
