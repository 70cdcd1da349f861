/*
 * Creates news-video holders from the listitem_feed_newsvideo layout for the regular, compact and
 * landscape video view types, returning null for any other type. Regular and compact get identical
 * holders; landscape differs only in its fifth constructor argument, which is true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class VideoHolderFactory implements ViewHolderFactory {
    private VideoHolderFactory() {
    }

    VideoHolderFactory(byte b) {
        this();
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup container, int viewType) {
        NewsVideoViewHolder holder = null;
        if (viewType == NewsVideoItemModel.VIEW_TYPE_REGULAR || viewType == NewsVideoItemModel.VIEW_TYPE_COMPACT) {
            View cell = LayoutInflater.from(container.getContext()).inflate(R.layout.listitem_feed_newsvideo, container, false);
            holder = new NewsVideoViewHolder(cell, null, null, false, false, false);
        } else if (viewType == NewsVideoItemModel.VIEW_TYPE_LANDSCAPE) {
            View cell = LayoutInflater.from(container.getContext()).inflate(R.layout.listitem_feed_newsvideo, container, false);
            holder = new NewsVideoViewHolder(cell, null, null, false, true, false);
        }
        return holder;
    }
}
