/*
 * Callbacks through which the file browser reports a chosen file, a cancellation or a selection
 * change.
 */
package unnamed;

public interface FileBrowserListener extends SelectionHandler<FileFolder> {
    void onCancelled();

    void onFileSelected(FileItem fileItem);

    void onSelectionChanged();
}
