/*
 * Factory that inflates a fixed layout into an ImageViewHolder for ImagePlaceholderItem views; the
 * byte constructor only delegates to the private one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class ImageViewHolderFactory implements ViewHolderFactory {
    private ImageViewHolderFactory() {
    }

    public ImageViewHolderFactory(byte b) {
        this();
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ImpressionViewHolder viewHolder = null;
        // Only ImagePlaceholderItem's type is handled; any other view type yields null.
        if (viewType == ImagePlaceholderItem.VIEW_TYPE) {
            // Inflated with attachToRoot false, since RecyclerView attaches the view itself.
            viewHolder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903104, parent, false));
        }
        return viewHolder;
    }
}
