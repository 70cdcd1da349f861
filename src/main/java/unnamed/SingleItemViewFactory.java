/*
 * Creates a holder wrapping a new SingleItemView when the type is SingleItemModel.VIEW_TYPE, and
 * returns null for any other view type.
 */
package unnamed;

import android.view.ViewGroup;

final class SingleItemViewFactory implements ViewHolderFactory {
    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup container, int type) {
        SingleItemViewHolder holder = null;
        if (type == SingleItemModel.VIEW_TYPE) {
            holder = new SingleItemViewHolder(new SingleItemView(container.getContext()));
        }
        return holder;
    }
}
