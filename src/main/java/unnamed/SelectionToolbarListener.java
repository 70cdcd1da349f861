/*
 * Drives the options popup of the downloads screen. bind stores the row controller and refreshes
 * it, and onDismissed drops it. onItemClick enters selection mode or opens download settings.
 * AdapterDataObserver also calls refresh when data changes.
 */
package unnamed;

final class SelectionToolbarListener implements CheckablePopupListener {

    final DownloadsFragment fragment;
    private PopupRowController rowController;

    private SelectionToolbarListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    SelectionToolbarListener(DownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void bind(PopupRowController rowController) {
        this.rowController = rowController;
        refresh();
    }

    @Override
    public final void onDismissed() {
        rowController = null;
    }

    @Override
    public final boolean onItemClick(int item) {
        switch (item) {
            case R.string.options_menu_select:
                fragment.enterSelection();
                break;

            case R.string.options_menu_settings:
                // Saves the top back stack entry and pauses the speed view; onBackStackChanged
                // resumes it once that entry is on top again.
                fragment.focusedPosition = fragment.getLastPosition();
                fragment.resumePending = true;
                fragment.hideSpeedView();
                DownloadSettingsFragment downloadSettingsFragment = DownloadSettingsFragment.newInstance();
                FragmentTransitionBuilder builder2 = FragmentTransitionOptions.builder(downloadSettingsFragment);
                builder2.transitStyle = 4099;
                builder2.transition = TransitionMode.DEFAULT;
                // The settings screen opens by posting the built transition on the bus.
                EventBus.post(builder2.build());
                break;
        }
        return true;
    }

    final void refresh() {
        if (rowController != null) {
            // Select is offered only while the adapter holds data rows.
            boolean active = fragment.downloadAdapter.getDataCount() > 0;
            rowController.setEnabled2(R.string.options_menu_select, active);
            rowController.setVisible(R.string.options_menu_select, active);
        }
    }
}
