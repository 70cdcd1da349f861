/*
 * Receives notice when a card is added to or removed from the engagement store.
 */
package unnamed;

interface CardStoreObserver {
    void onCardAdded(ExpiringCard expiringCard);

    void onCardRemoved(ExpiringCard expiringCard);
}
