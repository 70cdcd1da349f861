/*
 * Links feed selection to two SelectedItemTrackers, one for page items and one for tabs, and each
 * tracker feeds an observer that posts bus events. Source changes go to the matching tracker. A
 * selection rebinds the host toolbar controller to the selected source and records that source and
 * position on the relay callback.
 */
package unnamed;

final class PageController3
    implements FeedSelectionHandler
{

    PageController3(ToolbarVisibilityController _pcb)
    {
        pageTracker = new SelectedItemTracker();
        tabTracker = new SelectedItemTracker();
        host = _pcb;
        ItemCountObserver itemcountobserver = new ItemCountObserver(this, (byte)0);
        pageTracker.addListener(itemcountobserver);
        MultiItemObserver multiitemobserver = new MultiItemObserver(this, (byte)0);
        tabTracker.addListener(multiitemobserver);
        // Runs each observer once at start; with empty trackers the seen count is 0 and nothing is
        // active, so neither observer posts yet.
        itemcountobserver.onChanged();
        multiitemobserver.onChanged();
    }

    @Override
    public final void setCallback(SelectionRelay callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onSelected(FeedSource feedsource, int i)
    {
        ToolbarVisibilityController pcb = host;
        // Observer registration moves from the old source to the new one only when the source
        // really changes; selecting the same source again skips the refresh.
        if(feedsource != pcb.itemSource) {
            if(pcb.itemSource != null)
                pcb.itemSource.removeObserver(pcb);
            pcb.itemSource = feedsource;
            if(pcb.itemSource != null)
                pcb.itemSource.addObserver(pcb);
            pcb.refreshCurrentItem();
        }
        if(callback != null) {
            SelectionRelay icocallback = callback;
            icocallback.source = feedsource;
            icocallback.position = i;
            if(icocallback.delegate != null)
                icocallback.delegate.onSelected(feedsource, i);
        }
    }

    @Override
    public final void onPageSourceChanged(FeedSource feedsource)
    {
        pageTracker.setSource(feedsource);
    }

    @Override
    public final void onTabSourceChanged(FeedSource feedsource)
    {
        tabTracker.setSource(feedsource);
    }

    private final ToolbarVisibilityController host;
    final SelectedItemTracker pageTracker;
    final SelectedItemTracker tabTracker;
    private SelectionRelay callback;
}
