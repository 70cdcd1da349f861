package unnamed;

/**
 * Forwards store notifications to the presenter: additions become showCard and removals become
 * removeCard. The presenter keeps it in a field because the store holds listeners only weakly.
 */
final class CardStoreListener implements CardStoreObserver {
    final EngagementCardPresenter presenter;

    CardStoreListener(EngagementCardPresenter engagementCardPresenter) {
        this.presenter = engagementCardPresenter;
    }

    @Override
    public final void onCardAdded(ExpiringCard expiringCard) {
        this.presenter.showCard(expiringCard);
    }

    @Override
    public final void onCardRemoved(ExpiringCard expiringCard) {
        this.presenter.removeCard(expiringCard);
    }
}
