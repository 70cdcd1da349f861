package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class FavoriteGridViewFactory implements ViewHolderFactory {
    private FavoriteGridViewFactory() {
    }

    FavoriteGridViewFactory(byte b) {
        this();
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ImpressionViewHolder viewHolder = null;
        // Only the favorites grid type is handled; any other view type yields null.
        if (viewType == FavoritesGridItem.VIEW_TYPE) {
            viewHolder = new FavoriteGridHolder(LayoutInflater.from(parent.getContext()).inflate(2130903135, parent, false));
        }
        return viewHolder;
    }
}
