/*
 * Passes popup row clicks to a TaggedPopupListener as the row's view tag, which addTaggedItem
 * sets; a row without a tag passes null. The listener's result is returned unchanged.
 */
package unnamed;

import android.view.View;

final class TaggedClickListener implements OnItemClickFilter {

    final PopupMenuBuilder builder;

    final TaggedPopupListener listener;

    TaggedClickListener(
            final PopupMenuBuilder builder,
            final TaggedPopupListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public final boolean onItemClicked(final View row) {
        return listener.onTaggedItemClick(row.getTag());
    }
}
