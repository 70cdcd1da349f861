/*
 * Base view holder for engagement cards that posts card events on clicks. A dismiss control, if
 * the layout has one, posts DISMISSED and then runs the bound item's action. A click anywhere else
 * on the view posts OPENED and calls updatePriority. Subclasses supply the category whose
 * importance goes into each event.
 */
package unnamed;

import android.view.View;

abstract class CardViewHolder extends BaseViewHolder implements View.OnClickListener {
    CardItem item;

    abstract CardCategory getCategory();

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
    }

    abstract void updatePriority();

    CardViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131886541);
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Clicks that arrive before bindItem has run are ignored.
                    if (CardViewHolder.this.item != null) {
                        EventBus.post(new CardActionEvent(CardViewHolder.this.getCategory(), Timestamp.DISMISSED));
                        CardItem cardItem = CardViewHolder.this.item;
                        if (cardItem.action != null) {
                            cardItem.action.onDismiss();
                        }
                    }
                }
            });
        }
        view.setOnClickListener(this);
    }

    @Override
    protected void bindItem(ListItem listItem) {
        super.bindItem(listItem);
        // The cast fails for any list item that is not a CardItem.
        this.item = (CardItem) listItem;
    }

    @Override
    public void onClick(View view) {
        EventBus.post(new CardActionEvent(getCategory(), Timestamp.OPENED));
        updatePriority();
    }
}
