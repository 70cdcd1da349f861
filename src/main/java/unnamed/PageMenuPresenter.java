/*
 * Drives the page options menu: it enables or disables entries from the page's bookmark and find
 * state, and turns a selected entry into a dialog, an event or a page action. attach stores the
 * host, subscribes to the bus and refreshes the menu. onDismiss clears the host and unsubscribes,
 * so updateMenu, which dereferences the host, runs only between the two.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageMenuPresenter implements FilterListener
{
	private FilterHost filterHost;
	private final BusSubscriber busSubscriber = new BusSubscriber(this);
	
	private final Context context;
	final PageActions pageActions;
	
	PageMenuPresenter(Context context, PageActions pageActions)
	{
		this.context = context;
		this.pageActions = pageActions;
	}
	
	@Override
	public void attach(FilterHost filterHost)
	{
		this.filterHost = filterHost;
		EventBus.register(busSubscriber);
		updateMenu();
	}
	
	@Override
	public void onDismiss()
	{
		filterHost = null;
		EventBus.unregister(busSubscriber);
	}
	
	/**
	 * Works depth-first, adding every container below node before its own subfolders and skipping
	 * non-container children and anything under them; for root holding A (with A1) and then B, the
	 * list becomes A, A1, B.
	 */
	private void collectFolders(List<BookmarkFolder> folders, BookmarkFolder node)
	{
		for(BookmarkTreeNode n : node.getChildren())
		{
			if(n.isContainer())
			{
				folders.add((BookmarkFolder) n);
				collectFolders(folders, (BookmarkFolder) n);
			}
		}
	}
	
	final void updateMenu()
	{
		filterHost.setEnabled2(R.string.bookmark_add, pageActions.canAddBookmark());
		
		filterHost.setEnabled2(R.string.find_in_page, pageActions.canFindInPage());
		boolean isBookmarked = pageActions.isBookmarked();
		filterHost.setEnabled2(R.string.bookmark_view, !isBookmarked);
		// When editing isn't allowed, the edit entry keeps whatever state it had before.
		if(pageActions.canEditBookmark())
			filterHost.setEnabled2(R.string.bookmark_edit, !isBookmarked);
		filterHost.setEnabled2(R.string.bookmark_move, !isBookmarked);
		filterHost.setEnabled2(R.string.share_page, !isBookmarked);
		filterHost.setEnabled2(R.string.add_to_home_screen, pageActions.canAddBookmark());
	}
	
	@Override
	public boolean onOptionSelected(int id)
	{
		switch(id)
		{
			case R.string.bookmark_add:
			case R.string.bookmark_view:
			case R.string.bookmark_edit:
				new PageActionDialog(this, context, id).display();
				break;
			case R.string.bookmark_move:
				List<BookmarkFolder> folders = new ArrayList<>();
				BookmarkTree settingsStore = (BookmarkTree) AppServices.getSettingsStore();
				collectFolders(folders, settingsStore.getRootFolder());
				// The sortable folder and its subfolders join the list only when the store reports
				// it sortable.
				if(BookmarkUtils.isSortable(settingsStore))
				{
					BookmarkFolder sortableFolder = settingsStore.getSortableFolder();
					folders.add(sortableFolder);
					collectFolders(folders, sortableFolder);
				}
				// newest first
				Collections.sort(folders, (o1, o2) ->
				{
					// Compares rather than subtracting two longs; with o1 added at 5 and o2 at 9
					// it returns 1, placing o2 first.
					long d2 = o1.getDateAdded();
					long d1 = o2.getDateAdded();
					return d2 == d1 ? 0 : d2 > d1 ? -1 : 1;
				});
				BookmarkFolder initialSelection;
				// With no folders at all, the store's default folder is preselected.
				if(folders.size() > 0)
					initialSelection = folders.get(0);
				else
					initialSelection = settingsStore.getDefaultFolder();
				
				EventBus.post(new NamedBookmarkItem(pageActions.getUrl(), initialSelection));
				break;
			case R.string.share_page:
				pageActions.sharePage();
				FeatureUsageTracker.getInstance().recordActivation(EntryPoint.SHARE_PAGE);
				break;
			case R.string.add_to_home_screen:
				pageActions.addToHomeScreen();
				break;
			case R.string.find_in_page:
				FeatureUsageTracker.getInstance().recordActivation(EntryPoint.FIND_IN_PAGE);
				pageActions.findInPage();
				break;
		}
		// Every id is reported as handled, including ones no case matches.
		return true;
	}
	
}
