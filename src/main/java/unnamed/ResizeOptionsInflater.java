/*
 * Builds the resize dialog's content. There is one row per preset size smaller than the image's
 * longest side, each labelled with its string and the scaled dimensions. A row for the original
 * size always follows. Each row's tag is its label resource id, which the shared click listener
 * uses to tell the options apart.
 */
package unnamed;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class ResizeOptionsInflater implements CustomViewInflater {

    final FileBrowserFragment fragment;
    /**
     * Preset sizes in ascending order, parallel to labels.
     */
    final int[] sizes;
    final int maxSize;
    final ImageInfo info;
    final int[] labels;
    final View.OnClickListener listener;


    ResizeOptionsInflater(final FileBrowserFragment fragment, final int[] sizes, final int maxSize, final ImageInfo info, final int[] labels, final View.OnClickListener listener) {
        this.fragment = fragment;
        this.sizes = sizes;
        this.maxSize = maxSize;
        this.info = info;
        this.labels = labels;
        this.listener = listener;
    }

    @Override
    public final void inflateInto(final OperaDialog operaDialog, final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        layoutInflater.inflate(R.layout.security_warning_resize_options, viewGroup);
        final ViewGroup viewGroup2 = (ViewGroup)viewGroup.findViewById(R.id.file_browser_sort_options);
        final Point point = new Point();
        for (int i = 0; i < this.sizes.length; ++i) {
            // Stops at the first preset not below maxSize, which relies on ascending order. For
            // example, a maximum of 800 with presets 320, 640 and 1632 yields two rows.
            if (this.sizes[i] >= this.maxSize) {
                break;
            }
            // The point is reset from the original size on each pass because scale changes it in
            // place.
            point.set(this.info.width, this.info.height);
            ImageProcessor.scale(point, this.sizes[i]);
            final int n = this.labels[i];
            final View optionView = layoutInflater.inflate(R.layout.security_warning_resize_option, viewGroup2, false);
            optionView.setTag(n);
            optionView.setOnClickListener(this.listener);
            ((TextView)optionView.findViewById(R.id.file_chooser_item_title)).setText(this.fragment.getResources().getString(n));
            ((TextView)optionView.findViewById(R.id.security_warning_resize_option_description)).setText(String.format("%dx%d", point.x, point.y));
            viewGroup2.addView(optionView);
        }
        // The original row shows the unscaled dimensions, for example "4000x3000".
        point.set(this.info.width, this.info.height);
        final int n2 = R.string.file_chooser_security_original_size;
        final View originalView = layoutInflater.inflate(R.layout.security_warning_resize_option, viewGroup2, false);
        originalView.setTag(n2);
        originalView.setOnClickListener(this.listener);
        ((TextView)originalView.findViewById(R.id.file_chooser_item_title)).setText(this.fragment.getResources().getString(n2));
        ((TextView)originalView.findViewById(R.id.security_warning_resize_option_description)).setText(String.format("%dx%d", point.x, point.y));
        viewGroup2.addView(originalView);
    }
}
