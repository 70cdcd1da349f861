/*
 * Creates holders for nested feed items. Only the default news item view type gets a content card
 * holder, and its click listener does nothing extra. Any other type returns null.
 */
package unnamed;

import android.view.ViewGroup;

final class NestedFeedHolderFactory implements ViewHolderFactory {
    private NestedFeedHolderFactory() {
    }

    /**
     * The byte argument is ignored; this constructor only gives callers access to the private one.
     */
    NestedFeedHolderFactory(byte ignored) {
        this();
    }

    @Override
    public final ImpressionViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder = null;
        if (viewType == NewsItemModel.VIEW_TYPE_DEFAULT) {
            ContentCardView contentCardView = new ContentCardView(parent.getContext());
            itemViewHolder = new ItemViewHolder(contentCardView, new NestedFeedHolderListener(this), false);
        }
        return itemViewHolder;
    }
}
