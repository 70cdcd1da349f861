package unnamed;

import android.view.View;

/**
 * Base for card rows. A whole-row click posts the card OPENED (CardActionEvent, for the
 * statistics), then runs the primary action. The optional dismiss view posts DISMISSED, then
 * dismisses the item.
 */
abstract class CardActionViewHolder extends ImpressionViewHolder implements View.OnClickListener {
    TimedCardItem item;

    abstract TimedCardType getCardType();

    /** The statistics' name for this card's type (CardCategory has General and Update, as TimedCardType). */
    final CardCategory getCategory() {
        return CardCategory.valueOf(getCardType().name());
    }

    abstract void onPrimaryAction();

    CardActionViewHolder(View itemView) {
        super(itemView);
        View dismiss = itemView.findViewById(2131755395);
        // Layouts without the dismiss view simply have no dismiss button.
        if (dismiss != null) {
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Before bind, a dismiss click does nothing.
                    if (CardActionViewHolder.this.item != null) {
                        EventBus.post(new CardActionEvent(CardActionViewHolder.this.getCategory(), Timestamp.DISMISSED));
                        CardActionViewHolder.this.item.dismiss();
                    }
                }
            });
        }
        itemView.setOnClickListener(this);
    }

    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
    }

    @Override
    public void onBind(ListItem2 item) {
        super.onBind(item);
        this.item = (TimedCardItem) item;
    }

    @Override
    public void onClick(View v) {
        // The event is posted before the action runs.
        EventBus.post(new CardActionEvent(getCategory(), Timestamp.OPENED));
        onPrimaryAction();
    }
}
