/*
 * Receives image bytes and a quality cap from the camera flow and passes them to showImageOptions
 * with no file or parent path, so opened bytes are written to a temp file. If the image info
 * cannot be read, an error toast is shown.
 */
package unnamed;

import android.widget.Toast;

import java.io.IOException;

final class ImageBytesCallback implements CameraSetting {
    final FileBrowserFragment fragment;

    ImageBytesCallback(final FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void apply(final byte[] array, final int n) {
        try {
            final ImageInfo info = ImageProcessor.readInfo(array);
            this.fragment.showImageOptions(null, null, array, info, n);
        }
        catch (IOException ex) {
            Toast.makeText(this.fragment.getContext(), R.string.file_chooser_io_error, Toast.LENGTH_SHORT).show();
        }
    }
}
