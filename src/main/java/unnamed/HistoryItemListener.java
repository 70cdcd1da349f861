/*
 * Handles taps and long presses on history list rows, looking each row up through the adapter and
 * acting on its type. A tap toggles a group's expansion with an animation, or posts a task built
 * from an entry's URL with the History source. A long press shows a menu anchored to anchorView:
 * groups offer delete, while entries offer open, copy address and delete. Each delete removes the
 * row through the adapter and passes adapter.refresh as the callback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.opera.android.history.HistoryAdapterView;

import java.util.Arrays;
import java.util.List;

final class HistoryItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	public HistoryItemListener(HistoryAdapter adapter, View anchorView) {
		this.adapter = adapter;
		this.anchorView = anchorView;
	}

	final HistoryAdapter adapter;
	final View anchorView;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HistoryRow row = adapter.getRow(position);
		switch (row.getType()) {
		case HistoryRow.HISTORY_GROUP: {
			HistoryGroupRow group = (HistoryGroupRow) row;
			// Group taps are ignored while the list animates, leaving the expansion state
			// unchanged.
			if (!adapter.view.isAnimating()) {
				if (!group.expanded) {
					// selectedIds holds the ids of expanded groups, so expanding adds the id and
					// collapsing removes it.
					adapter.selectedIds.add(Integer.valueOf(group.getId()));
					group.expanded = true;
					adapter.view.expandGroup(group, position);
				} else {
					adapter.selectedIds.remove(Integer.valueOf(group.getId()));
					group.expanded = false;
					HistoryAdapterView hav = adapter.view;
					int prevExpandedCount = group.entries.size();
					// Collapsing builds a GroupAnimation from a layout snapshot, the position and
					// the group's entry count, then starts it with the view's width.
					hav.pendingAnimation = new GroupAnimation(hav.snapshotLayout(), position, prevExpandedCount, false);
					hav.startAnimation(hav.getWidth());
				}
			}
			break;
		}
		case HistoryRow.HISTORY_ENTRY:
			HistoryEntryRow entryRow = (HistoryEntryRow) row;
			ShareTaskBuilder builder = ShareManager.forUrl(entryRow.entry.url);
			// The navigation source is set before the task is built and posted for the main
			// thread.
			builder.source = NavigationSource.History;
			EventBus.postToMainThread(builder.build());
			break;
		}
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		HistoryRow row = adapter.getRow(position);
		switch (row.getType()) {
		case HistoryRow.HISTORY_GROUP: {
			final HistoryGroupRow group = (HistoryGroupRow) row;
			new ItemMenu(new MenuCallback() {
				@Override
				public final void onSubscribed(Subscription subscription) {}

				@Override
				public final List<MenuEntry> getMenuEntries() {
					return Arrays.asList(
							MenuEntry.create(R.id.menu_delete)
					);
				}

				@Override
				public final boolean onMenuItemSelected(int menuItemId) {
					switch (menuItemId) {
					case R.id.menu_delete:
						// adapter.refresh is given to removeRow as its completion callback.
						adapter.removeRow(group, position, new Runnable() {
							@Override
							public final void run() {
								adapter.refresh();
							}
						});
						break;
					}
					// True is returned for every menu id, including unhandled ones.
					return true;
				}
			}, anchorView, group.title).show(view.getContext());
			return true;
		}
		case HistoryRow.HISTORY_ENTRY: {
			final HistoryEntryRow entryRow = (HistoryEntryRow) row;
			new ItemMenu(new MenuCallback() {
				@Override
				public void onSubscribed(Subscription subscription) {}

				@Override
				public final List<MenuEntry> getMenuEntries() {
					return Arrays.asList(
							MenuEntry.create(R.id.menu_open_in_current),
							MenuEntry.create(R.id.menu_address_copy),
							MenuEntry.create(R.id.menu_delete)
					);
				}

				@Override
				public final boolean onMenuItemSelected(int menuItemId) {
					switch (menuItemId) {
					case R.id.menu_open_in_current:
						// Posted to anchorView, so the URL opens after this menu handler returns.
						anchorView.post(new Runnable() {
							@Override
							public final void run() {
								// The private flag follows the new-tab mode setting, and a new
								// session is requested only when not private.
								boolean isPrivate = AppSettingsHolder.getSettingsManager()
										.getNewTabMode() == NewTabMode.PRIVATE;
								boolean newSession = !isPrivate;
								IoUtils.openUrl(
										view.getContext(),
										entryRow.entry.url,
										isPrivate,
										newSession,
										NavigationSource.History,
										SortType.SAME_AS_LAST_ACTIVE);
							}
						});
						break;
					case R.id.menu_address_copy:
						IoUtils.copyToClipboard(entryRow.entry.url);
						break;
					case R.id.menu_delete:
						adapter.removeRow(entryRow, position, new Runnable() {
							@Override
							public final void run() {
								adapter.refresh();
							}
						});
						// Only entry deletion posts HistoryChangedEvent; group deletion does not.
						EventBus.post(new HistoryChangedEvent());
						break;
					}
					return true;
				}
			}, anchorView, entryRow.entry.url).show(view.getContext());
			return true;
		}
		}
		// Other row types are not handled, so the long press is not consumed.
		return false;
	}
}
