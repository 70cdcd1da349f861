/*
 * Opens a file chosen in the platform document picker as an item with no parent path, then closes
 * the browser dialog.
 */
package unnamed;

final class FileSelectedCallback implements FileSelectionListener {
    final FileBrowserFragment fragment;

    FileSelectedCallback(final FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFileSelected(final OperaFile operaFile) {
        this.fragment.openItem(FileItem.create(operaFile, null));
        this.fragment.dismissDialog();
    }
}
