/*
 * Carries the browser's launch arguments across the storage permission request. If access is
 * granted, it creates a browser in the given pick mode, starting at startPath with the accepted
 * types, and attaches the listener. If access is denied, it only reports cancellation.
 */
package unnamed;

final class StoragePermissionListener implements PermissionResultListener {
    final boolean pickMode;
    final String startPath;
    final String[] acceptTypes;
    final FileBrowserListener listener;

    StoragePermissionListener(final boolean pickMode, final String startPath, final String[] acceptTypes, final FileBrowserListener listener) {
        this.pickMode = pickMode;
        this.startPath = startPath;
        this.acceptTypes = acceptTypes;
        this.listener = listener;
    }

    @Override
    public final void onResult(final boolean b) {
        if (b) {
            ((FileBrowserFragment)FileBrowserFragment.newInstance(new FileBrowserFragment(this.pickMode), this.startPath, 0, this.acceptTypes)).selectionListener = this.listener;
        }
        else {
            this.listener.onCancelled();
        }
    }
}
