/*
 * Relays tab state and committed navigation events to the presenter, rebuilding its menu only when
 * the event's tab is active.
 */
package unnamed;

final class BusSubscriber
{
	final PageMenuPresenter presenter;
	
	BusSubscriber(PageMenuPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Subscribe
	public void onTabState(TabStateEvent evt)
	{
		if(evt.tab.isActive()) presenter.updateMenu();
	}
	
	@Subscribe
	public void onRefresh(NavigationCommittedEvent evt)
	{
		if(evt.tab.isActive()) presenter.updateMenu();
	}
}
