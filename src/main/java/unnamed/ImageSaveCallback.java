/*
 * Completion callback for an image resize. On success, the written file is opened under the parent
 * path captured at creation and the dialog is closed. On error, the progress overlay is hidden and
 * an error toast is shown, leaving the browser open.
 */
package unnamed;

import android.widget.Toast;

import java.io.File;

final class ImageSaveCallback implements ImageCallback {
    final FileBrowserFragment fragment;
    final String parentPath;

    ImageSaveCallback(final FileBrowserFragment fragment, final String parentPath) {
        this.fragment = fragment;
        this.parentPath = parentPath;
    }

    @Override
    public final void onError() {
        this.fragment.hideProgress();
        Toast.makeText(this.fragment.getContext(), R.string.file_chooser_io_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(final File file) {
        this.fragment.openItem(FileItem.create(file, this.parentPath));
        this.fragment.dismissDialog();
    }
}
