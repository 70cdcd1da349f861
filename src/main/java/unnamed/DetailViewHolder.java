/*
 * Looks up a fragment's four detail views at construction.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

public final class DetailViewHolder extends ViewFinder {
	/**
	 * Initializers run after super(fragment), so findView sees what that constructor set up.
	 */
	public final View topView = findView(R.id.detail_top);
	public final View middleView = findView(R.id.detail_middle);
	public final View bottomView = findView(R.id.detail_bottom);
	public final View actionView = findView(R.id.detail_action);

	public DetailViewHolder(Fragment fragment) {
		super(fragment);
	}
}
