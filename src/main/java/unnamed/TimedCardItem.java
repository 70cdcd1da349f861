/*
 * List item wrapping a timed card, with an optional dismiss callback.
 */
package unnamed;

abstract class TimedCardItem extends ListItem2 {
    final TimedCard card;
    DismissCallback dismissCallback;

    TimedCardItem(TimedCard card) {
        this.card = card;
    }

    final void dismiss() {
        // With no callback, dismiss does nothing; the controller clears the callback on outgoing
        // items.
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismiss();
        }
    }
}
