/*
 * Card source listener that HubsManager registers at construction. Added or changed content hub
 * cards get the manager's per-card callback and are parsed again through updateFromHub, while
 * removals and other card types are ignored.
 */
package unnamed;

final class HubsRegistryListener implements CardListener {

    final HubsManager hubsManager;

    private HubsRegistryListener(HubsManager hubsManager) {
        this.hubsManager = hubsManager;
    }

    HubsRegistryListener(HubsManager hubsManager, byte ignored) {
        this(hubsManager);
    }

    @Override
    public final void onCardAdded(CardSpec card) {
        if (card.type == CardType.CONTENT_HUB) {
            card.addListener(this.hubsManager.hubCallback);
            this.hubsManager.updateFromHub(card);
        }
    }

    @Override
    public final void onCardChanged(CardSpec card) {
        if (card.type == CardType.CONTENT_HUB) {
            card.addListener(this.hubsManager.hubCallback);
            this.hubsManager.updateFromHub(card);
        }
    }

    @Override
    public final void onCardRemoved(CardSpec card) {
    }
}
