/*
 * Carousel view holder that keeps the bound item as a LabeledItem and, when clicked while an item
 * is bound, opens the feed settings.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ExpandableViewHolder extends NewsFeedCarouselViewHolder {
    protected LabeledItem currentItem;

    public ExpandableViewHolder(View view, ViewGroup group) {
        super(view, group);
    }

    @Override
    public final void bindItem(ListItem listItem) {
        super.bindItem(listItem);
        // The cast throws ClassCastException for any bound item that is not a LabeledItem.
        this.currentItem = ((LabeledItem) listItem);
    }

    @Override
    protected final ViewGroup updatePriority() {
        return (ViewGroup) this.container.findViewById(R.id.opera_news_list);
    }

    public void onClick(View view) {
        if (this.currentItem != null)
            NewsFeedManager.showSettings();
    }
}
