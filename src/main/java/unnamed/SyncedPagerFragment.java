/*
 * Base fragment that shows items of type S as ViewPager pages; subclasses supply the items, page
 * holders, list adapters, titles and dates. If sync is off when the view is created, it shows a
 * sign-in empty view, hides itself, opens the sync screen, and listens for sync events and
 * bookmark bulk changes. Once sync is enabled, it shows itself again, and a bulk change refreshes
 * the content. Otherwise it refreshes at once, switching between an empty view and the pager.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

public abstract class SyncedPagerFragment<S> extends BaseViewFragment {
	protected LayoutInflater inflater;
	/**
	 * Holds true while sync is not enabled, being set to the negation of
	 * SyncManager.isSyncEnabled().
	 */
	boolean synced;
	BookmarkObserver bookmarkObserver;
	private View emptyView;

	private final SyncListener syncListener = new SyncListener(this, (byte) 0);

	static void onSyncStateChanged(SyncedPagerFragment fragment) {
		AppServices.ensureInitialized();
		// The fragment is shown again here only if it is resumed and still hidden. If it is
		// paused, onResume makes the same switch later by reading synced, which is updated below.
		if (SyncManager.isSyncEnabled() && fragment.isResumed() && fragment.isHidden()) {
			fragment.detachFromSync();
		}
		AppServices.ensureInitialized();
		fragment.synced = !SyncManager.isSyncEnabled();
	}

	protected ItemPagerAdapter createItemAdapter(List items) {
		return new ItemPagerAdapter(this, items);
	}

	protected void onEmptyStateChanged(boolean empty) {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Enables the hardware layer option on the animation helper.
		this.animationHelper.useHardwareLayer = true;
		this.inflater = LayoutInflater.from(getActivity());
		List<S> items = getItems();
		ItemPagerAdapter adapter = createItemAdapter(items);
		View holderView = this.inflater.inflate(AppUtils.resolveLayout(R.layout.bookmark_pager_holder), this.containerView, false);
		ViewPager pager = (ViewPager) holderView.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		this.containerView.addView(holderView);
		// A negative position leaves the pager on its first page.
		int position = findInitialPosition(items);
		if (position >= 0) {
			pager.setCurrentItem(position);
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public final void onPageSelected(int index) {
				// Switching pages finishes any open action mode.
				if (!isDetached() && (viewModel.getActionMode() != null ? true : false)) {
					viewModel.getActionMode().finish();
				}
			}
		});
		PagerTabStrip emptyView = (PagerTabStrip) pager.findViewById(R.id.empty_list_view);
		if (emptyView != null) {
			Views.setupDefaults(emptyView);
		}
		AppServices.ensureInitialized();
		this.synced = !SyncManager.isSyncEnabled();
		// Sync-off path: the empty view shows a sign-in message, the fragment hides itself, and
		// the listener is registered. The listener is unregistered by detachFromSync, or by
		// onDestroyView if the fragment is still hidden.
		if (this.synced) {
			showEmptyView(true);
			onEmptyStateChanged(true);
			// The constructor registers the observer with the bookmark model and already stores it
			// in bookmarkObserver.
			this.bookmarkObserver = new BookmarkObserver(this);
			AppUtils.showSyncScreen("synced-fragment", true);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.hide(this);
			transaction.commit();
			EventBus.register(this.syncListener);
		} else {
			refreshContent();
		}
		return this.rootView;
	}

	private void detachFromSync() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.show(this);
		transaction.commit();
		EventBus.unregister(this.syncListener);
	}

	private void removeEmptyView() {
		if (this.emptyView != null) {
			this.containerView.removeView(this.emptyView);
			this.emptyView = null;
		}
	}

	/**
	 * Any earlier empty view is removed before a new one is created, so this method never leaves
	 * two behind. Without the sign-in flag the layout's own message stays.
	 */
	private void showEmptyView(boolean signInMessage) {
		removeEmptyView();
		this.emptyView = createEmptyView();
		if (signInMessage) {
			((TextView) this.emptyView.findViewById(R.id.empty_message)).setText(R.string.bookmark_sign_in_to_sync_message);
		}
		// 0 is View.VISIBLE and 8 is View.GONE, so the empty view shows while the pager and its
		// tab strip are hidden.
		this.emptyView.setVisibility(0);
		setContentVisibility2(8);
	}

	private void setContentVisibility2(int visibility) {
		ViewPager pager = (ViewPager) this.containerView.findViewById(R.id.pager);
		PagerTabStrip emptyView = (PagerTabStrip) pager.findViewById(R.id.empty_list_view);
		pager.setVisibility(visibility);
		emptyView.setVisibility(visibility);
	}

	/**
	 * Shows the empty view when getItems() is empty; otherwise shows the pager and notifies the
	 * adapter. That notice makes the pager call getItemPosition, which drops pages whose items are
	 * gone.
	 */
	protected final void refreshContent() {
		boolean isEmpty = getItems().isEmpty();
		onEmptyStateChanged(isEmpty);
		if (isEmpty) {
			showEmptyView(false);
		} else {
			removeEmptyView();
			setContentVisibility2(0);
			((ViewPager) this.containerView.findViewById(R.id.pager)).getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		ViewPager pager = (ViewPager) getView().findViewById(R.id.pager);
		ItemPagerAdapter itemPagerAdapter = (ItemPagerAdapter) pager.getAdapter();
		// The subclass is told the current page's item before the adapter is dropped. This is
		// skipped when there are no items, since the current index would point into an empty list.
		if (itemPagerAdapter.getCount() > 0) {
			onItemSelected((S) itemPagerAdapter.items.get(pager.getCurrentItem()));
		}
		itemPagerAdapter.release();
		pager.setAdapter(null);
		super.onDestroyView();
		// A fragment that is still hidden never ran detachFromSync, so its listener is still
		// registered.
		if (isHidden()) {
			EventBus.unregister(this.syncListener);
		}
		if (this.bookmarkObserver != null) {
			this.bookmarkObserver.detach();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Handles sync that was enabled while the fragment was paused, since onSyncStateChanged
		// only shows a resumed fragment.
		if (!this.synced && isHidden()) {
			detachFromSync();
		}
	}

	@Override
	public void onBack(boolean fromActionBar) {
		// dismissOverlay always runs first. From the action bar, a popped overlay ends the back
		// handling; from hardware back, the overlay is popped and the default back handling still
		// runs.
		if (!dismissOverlay() || !fromActionBar) {
			super.onBack(fromActionBar);
		}
	}

	/**
	 * Opens url on the main thread, in the browser mode that was last active.
	 */
	static void sendEvent(String url, NavigationSource source) {
		NavigationRequestBuilder request = NavigationRequest.forUrl(url);
		request.browserMode = BrowserModeChoice.SAME_AS_LAST_ACTIVE;
		request.openMode = HubItemTarget.DEFAULT;
		request.source = source;
		EventBus.postToMainThread(request.build());
	}

	protected final boolean dismissOverlay() {
		boolean popped = true;
		FragmentManager fragmentManager = getFragmentManager();
		Fragment overlay = fragmentManager.findFragmentById(R.id.bookmark_overlay);
		// Pops only if the back stack has entries and the overlay fragment exists and is visible.
		if (!(fragmentManager.getBackStackEntryCount() > 0 && overlay != null && overlay.isVisible())) {
			popped = false;
		}
		if (popped) {
			getFragmentManager().popBackStack();
		}
		return popped;
	}

	public SyncedPagerFragment(int layoutId) {
		super(R.layout.bookmark_manager, layoutId);
		this.animationHelper.refreshTracking();
	}

	protected abstract View createEmptyView();

	protected abstract ListAdapter createItemListAdapter(S item);

	protected abstract PageHolder createItemHolder(ViewGroup viewPager, Object item);

	protected abstract int findInitialPosition(List<S> items);

	protected abstract List<S> getItems();

	protected abstract String getItemTitle(S item);

	protected abstract Date getItemDate(S item);

	protected abstract void onItemSelected(S item);
}
