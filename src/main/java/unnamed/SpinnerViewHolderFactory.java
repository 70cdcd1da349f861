/*
 * Builds the spinner section's holders. Each inflates a fixed layout whose root is used as a
 * TextView, and each ignores setPadding, so padding requested by the list leaves the spinner view
 * as inflated.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

final class SpinnerViewHolderFactory implements ViewHolderFactory {
    final SpinnerItemList owner;

    private SpinnerViewHolderFactory(SpinnerItemList owner) {
        this.owner = owner;
    }

    /**
     * The byte constructor only delegates to the private one.
     */
    SpinnerViewHolderFactory(SpinnerItemList owner, byte b) {
        this(owner);
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ImpressionViewHolder viewHolder = null;
        // Only the spinner type is handled; other view types yield null. Binding casts itemView to
        // TextView and sets the item's text on it.
        if (viewType == LoadingSpinnerItem.VIEW_TYPE) {
            viewHolder = new ImpressionViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903256, parent, false)) {
                @Override
                public final void onBind(ListItem2 item) {
                    super.onBind(item);
                    ((TextView) this.itemView).setText(((LoadingSpinnerItem) item).text);
                }

                @Override
                public final void setPadding(int horizontalPadding, int padding, int top, int bottom) {
                }
            };
        }
        return viewHolder;
    }
}
