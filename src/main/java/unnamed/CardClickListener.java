/*
 * Click handler for an ad card. Each tap checks the item's current state and toggles it between
 * expanded and collapsed.
 */
package unnamed;

import android.view.View;

final class CardClickListener implements View.OnClickListener {

    final CardAdViewHolder card;
    final AdCardItem item;

    CardClickListener(CardAdViewHolder card, AdCardItem item) {
        this.card = card;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!item.isExpanded()) {
            item.expand();
        } else {
            item.collapse();
        }
    }
}
