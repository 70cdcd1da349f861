/*
 * Triggers the controller's dispatchNewCards when its row reports a visible share of 33 percent or
 * more; for example 40 dispatches, 20 does nothing.
 */
package unnamed;

final class ItemsListener implements OnVisibilityPercentListener {
    final CardsController controller;

    private ItemsListener(CardsController cardsController) {
        this.controller = cardsController;
    }

    ItemsListener(CardsController cardsController, byte b) {
        this(cardsController);
    }

    @Override
    public final void onPercentChanged(ListItem2 item, int percentage) {
        if (percentage >= 33) {
            this.controller.dispatchNewCards();
        }
    }
}
