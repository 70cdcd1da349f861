/*
 * Bus subscriber for the downloads screen, registered in onCreateView and unregistered in
 * onDestroyView. It closes the screen on navigation for expired-download revival, drops completed
 * downloads from the loader queue, refreshes the selection toolbar when a download completes, and
 * scrolls to a requested download.
 */
package unnamed;

final class DownloadsFragmentEventHandler {

    final DownloadsFragment fragment;

    private DownloadsFragmentEventHandler(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    DownloadsFragmentEventHandler(DownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Subscribe
    public final void onNavigationRequest(NavigationRequest navigationRequest) {
        if (navigationRequest.source == NavigationSource.ExpiredDownloadRevival) {
            // Posted to the view's queue, so the back stack pop runs after this event handler
            // returns.
            fragment.getView().post(new ReloadRunnable(this));
        }
    }

    @Subscribe
    public final void onCompleteEvent(CompleteEvent event) {
        fragment.downloadLoader.remove(event.download);
    }

    @Subscribe
    public final void onStateEvent(StateEvent event) {
        if (event.state == DownloadState.COMPLETED) {
            if (fragment.selectionBar.selected) {
                fragment.updateSelectionUi(fragment.downloadAdapter.selection);
            }
        }
    }

    @Subscribe
    public final void onFocusRequest(FocusDownloadEvent focusRequest) {
        // Saved in the arguments first, so the focus survives a recreated view.
        DownloadsFragment.putFocusedDownload(focusRequest.downloadIndex, fragment);
        fragment.focusDownload(focusRequest.downloadIndex);
    }
}
