/*
 * Maps the three news-video view types to NewsVideoViewHolder. Compact inflates its own layout,
 * while regular and landscape share a second layout and differ only in the fifth constructor flag,
 * which is true for landscape. Any other view type yields null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

final class VideoViewHolderFactory implements ViewHolderFactory {
    private VideoViewHolderFactory() {
    }

    /**
     * The byte constructor only delegates to the private one.
     */
    VideoViewHolderFactory(byte b) {
        this();
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        NewsVideoViewHolder holder = null;
        if (viewType == NewsVideoItemModel.VIEW_TYPE_COMPACT) {
            holder = new NewsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903301, parent, false), null, null, false, false, false);
        } else if (viewType == NewsVideoItemModel.VIEW_TYPE_REGULAR) {
            holder = new NewsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903302, parent, false), null, null, false, false, false);
        } else if (viewType == NewsVideoItemModel.VIEW_TYPE_LANDSCAPE) {
            holder = new NewsVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130903302, parent, false), null, null, false, true, false);
        }
        return holder;
    }
}
