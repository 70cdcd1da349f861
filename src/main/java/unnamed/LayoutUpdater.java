package unnamed;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

/**
 * Reapplies the current accent color to a pager tab strip's indicator.
 */
final class LayoutUpdater extends WeakViewAction {
	LayoutUpdater(View view) {
		super(view);
	}

	@Override
	public final void apply(View view) {
		((PagerTabStrip)view).setTabIndicatorColor(ThemeUtils.getAccentColor());
	}
}
