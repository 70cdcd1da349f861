/*
 * Owns two observable item sets, one watched by a count tracker and one by a multi-page tracker,
 * and forwards page changes to the header controller. The constructor calls each tracker's update
 * once after attaching it, so both start from the sets' initial contents. setPage swaps which
 * provider the header listens to.
 */
package unnamed;

final class PageStateHub implements PageStateSink {
    final ObservableItemSet host = new ObservableItemSet();
    final ObservableItemSet multiPageHost = new ObservableItemSet();
    private final HeaderController controller;

    PageStateHub(HeaderController headerController) {
        this.controller = headerController;
        PageCountTracker pageCountTracker = new PageCountTracker(this);
        this.host.addListener((ItemSetListener) pageCountTracker);
        MultiPageTracker multiPageTracker = new MultiPageTracker(this);
        this.multiPageHost.addListener((ItemSetListener) multiPageTracker);
        pageCountTracker.update();
        multiPageTracker.update();
    }

    @Override
    public final void setPage(ItemProvider itemProvider) {
        HeaderController headerController = this.controller;
        // Passing the same provider again does nothing; otherwise the header is unsubscribed from
        // the old source before it subscribes to the new one, so it never listens to two at once.
        if (itemProvider != headerController.source) {
            if (headerController.source != null) {
                headerController.source.removeListener(headerController);
            }
            headerController.source = itemProvider;
            if (headerController.source != null) {
                headerController.source.addListener(headerController);
            }
            headerController.refresh();
        }
    }

    @Override
    public final void addCountObserver(ItemProvider itemProvider) {
        this.host.add(itemProvider);
    }

    @Override
    public final void addMultiPageObserver(ItemProvider itemProvider) {
        this.multiPageHost.add(itemProvider);
    }
}
