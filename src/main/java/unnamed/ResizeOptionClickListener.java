/*
 * Click handler for the resize dialog's option rows. It captures the image and where it came from,
 * reads the chosen option from the row's tag, and then either opens the image untouched or asks
 * the fragment to re-encode it at a scaled size.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

import java.io.File;

final class ResizeOptionClickListener implements View.OnClickListener {
    final FileBrowserFragment fragment;
    final OperaDialog dialog;
    final ImageInfo info;
    final File file;
    final String parentPath;
    final byte[] bytes;
    /**
     * Upper bound on encode quality; each option's own quality is capped by it.
     */
    final int quality;

    ResizeOptionClickListener(final FileBrowserFragment fragment, final OperaDialog dialog, final ImageInfo info, final File file, final String parentPath, final byte[] bytes, final int quality) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.info = info;
        this.file = file;
        this.parentPath = parentPath;
        this.bytes = bytes;
        this.quality = quality;
    }

    @Override
    public final void onClick(final View view) {
        // Clicks are ignored while the fragment is destroyed, inactive or busy, and the dialog
        // then stays open.
        if (!this.fragment.destroyed && this.fragment.isActive() && !this.fragment.busy) {
            this.dialog.dismiss();
            final Point point = new Point(this.info.width, this.info.height);
            int quality = 0;
            // In the first case, the image is saved unchanged when its orientation is 0, and
            // otherwise re-encoded at its own size with quality 100. The other cases scale the
            // point to 320, 640 or 1632 and use their own quality. An unknown tag returns after
            // the dialog is already dismissed.
            switch ((int)view.getTag()) {
                case 2131296684: {
                    if (this.info.orientation == 0) {
                        this.fragment.saveAndOpen(this.file, this.parentPath, this.bytes);
                        return;
                    }
                    quality = 100;
                    break;
                }
                case 2131296685: {
                    ImageProcessor.scale(point, 320);
                    quality = 78;
                    break;
                }
                case 2131296683: {
                    ImageProcessor.scale(point, 640);
                    quality = 96;
                    break;
                }
                case 2131296682: {
                    ImageProcessor.scale(point, 1632);
                    quality = 96;
                    break;
                }
                default: {
                    return;
                }
            }
            // For example, a cap of 90 with an option quality of 96 encodes at 90.
            this.fragment.resizeImage(this.bytes, Math.min(quality, this.quality), this.info.orientation, point.x, point.y, this.parentPath);
        }
    }
}
