package unnamed;

/**
 * Bus subscriber that decides whether to report visible cards now or reset which cards count as
 * seen.
 */
final class CardsScrollStateHandler {
    final CardsController controller;

    private CardsScrollStateHandler(CardsController cardsController) {
        this.controller = cardsController;
    }

    CardsScrollStateHandler(CardsController cardsController, byte b) {
        this(cardsController);
    }

    @Subscribe
    public final void onRefreshEvent(ScrollStateEvent event) {
        // State 0 (at rest) reports visible cards now; any other state only clears seenCards, so the next
        // dispatch reports them again.
        if (event.state == 0) {
            this.controller.dispatchNewCards();
        } else {
            this.controller.seenCards.clear();
        }
    }
}
