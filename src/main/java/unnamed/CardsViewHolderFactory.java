/*
 * Builds a CardsGroupViewHolder for CardListItem's view type from the inflated layout, and returns
 * null for any other type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class CardsViewHolderFactory implements ViewHolderFactory {
    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int type) {
        if (type != CardListItem.viewType) {
            return null;
        }
        return new CardsGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.arranged_items_layout, parent, false));
    }
}
