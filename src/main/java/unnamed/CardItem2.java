package unnamed;

abstract class CardItem2 extends ListItem2 {
    final TimedCard card;
    /**
     * Set only while the item is the one shown. null makes dismiss do nothing.
     */
    DismissCallback dismissCallback;

    CardItem2(TimedCard card) {
        this.card = card;
    }

    final void dismiss() {
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismiss();
        }
    }
}
