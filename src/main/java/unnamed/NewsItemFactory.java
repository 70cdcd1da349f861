/*
 * Builds holders for news video items. The regular, compact and landscape view types all inflate
 * the same layout into a NewsVideoViewHolder, and any other view type yields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class NewsItemFactory implements ViewHolderFactory {
    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ImpressionViewHolder holder = null;
        if (viewType == NewsVideoItemModel.VIEW_TYPE_REGULAR
                || viewType == NewsVideoItemModel.VIEW_TYPE_COMPACT
                || viewType == NewsVideoItemModel.VIEW_TYPE_LANDSCAPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_a, parent, false);
            holder = new NewsVideoViewHolder(view, null, null, false, false, false);
        }
        return holder;
    }
}
