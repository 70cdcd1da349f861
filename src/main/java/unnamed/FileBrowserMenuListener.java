/*
 * Handles the browser's popup menu. It holds the row controller while the popup is shown, hides
 * the sort entry on tablets, and mirrors the sort-by-date preference in a checkable row. A click
 * either switches the adapter's comparator, opens the view mode dialog, or reports a selection
 * change and pops the back stack.
 */
package unnamed;

final class FileBrowserMenuListener implements CheckablePopupListener {
    final FileBrowserFragment fragment;
    private PopupRowController menu;

    private FileBrowserMenuListener(final FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    FileBrowserMenuListener(final FileBrowserFragment fragment, final byte b) {
        this(fragment);
    }

    @Override
    public final void onDismissed() {
        // The controller is held only while the popup is shown.
        this.menu = null;
    }

    @Override
    public final void bind(final PopupRowController menu) {
        this.menu = menu;
        this.menu.setVisible(R.string.file_browser_menu_sort, !DensityUtils.isTablet());
        if (this.menu != null) {
            this.menu.setChecked(R.string.file_browser_sort_by_last_modified, AppEnvironment.getPreferences().getBoolean("file_browser_sort"));
        }
    }

    @Override
    public final boolean onItemClick(final int n) {
        boolean b = false;
        switch (n) {
            case R.string.download_settings_save_label: {
                // Notifies the listener first. Then, only if no refresh is already pending, it
                // marks one pending and pops the back stack, unless the fragment is busy or the
                // stack is empty.
                this.fragment.getBrowserListener().onSelectionChanged();
                if (!this.fragment.refreshPending) {
                    this.fragment.refreshPending = true;
                    final BackStack backStack = this.fragment.backStack;
                    if (!this.fragment.busy && !backStack.isEmpty()) {
                        backStack.pop();
                    }
                }
                b = true;
                break;
            }
            case R.string.file_browser_sort_by_last_modified: {
                // The row's checked state is applied both to the adapter comparator and to the
                // stored preference that createAdapter reads.
                final boolean checked = this.menu.isChecked(n);
                if (checked) {
                    this.fragment.adapter.setComparator(FileItem.BY_DATE);
                }
                else {
                    this.fragment.adapter.setComparator(FileItem.BY_NAME);
                }
                AppEnvironment.getPreferences().putBoolean("file_browser_sort", checked);
                break;
            }
            case R.string.file_browser_menu_sort: {
                this.fragment.showSortDialog();
                break;
            }
            default: {
                b = true;
                break;
            }
        }
        // Returns true for the save entry and unknown ids, and false for the sort toggle and the
        // sort dialog entry.
        return b;
    }
}
