/*
 * Passes popup row clicks to a CheckablePopupListener as the clicked row's view id, which
 * PopupMenuBuilder sets to the item's id. The listener's answer is returned unchanged.
 */
package unnamed;

import android.view.View;

final class ItemClickFilterAdapter implements OnItemClickFilter {

    final PopupMenuBuilder builder;

    final CheckablePopupListener listener;

    ItemClickFilterAdapter(
            final PopupMenuBuilder builder,
            final CheckablePopupListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public final boolean onItemClicked(final View row) {
        return listener.onItemClick(row.getId());
    }
}
