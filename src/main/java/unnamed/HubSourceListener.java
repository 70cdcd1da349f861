/*
 * Per-card listener that HubsManager attaches to content hub cards; only a change event acts,
 * re-reading the card's hubs through updateFromHub.
 */
package unnamed;

final class HubSourceListener implements ItemStateListener {

    final HubsManager hubsManager;

    private HubSourceListener(HubsManager hubsManager) {
        this.hubsManager = hubsManager;
    }

    HubSourceListener(HubsManager hubsManager, byte ignored) {
        this(hubsManager);
    }

    public final void onHubLoading(CardSpec hubCard) {
    }

    public final void onHubLoaded(CardSpec hubCard) {
    }

    @Override
    public final void onChanged(CardSpec hubCard) {
        this.hubsManager.updateFromHub(hubCard);
    }
}
