/*
 * Adapts a RefreshView to ViewAction: onRefresh ignores the passed view and triggers a refresh on
 * the view given at construction.
 */
package unnamed;

import android.view.View;

import com.opera.android.custom_views.swipe_to_refresh.RefreshView;

public final class RefreshViewAction extends ViewAction {
	final RefreshView refreshView;

	public RefreshViewAction(RefreshView refreshView) {
		super(refreshView);
		this.refreshView = refreshView;
	}

	@Override
	protected final void onRefresh(View view) {
		RefreshView.triggerRefresh(this.refreshView);
	}
}
