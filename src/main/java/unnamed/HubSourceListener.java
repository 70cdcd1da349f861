package unnamed;

/**
 * Passes changes of the observed hub card to updateFromHub. Loading and loaded events are ignored.
 */
final class HubSourceListener implements ItemStateListener {

    final HubsManager hubsManager;

    private HubSourceListener(HubsManager hubsManager) {
        this.hubsManager = hubsManager;
    }

    HubSourceListener(HubsManager hubsManager, byte ignored) {
        this(hubsManager);
    }

    @Override
    public final void onHubLoading(ListItem hubCard) {
    }

    @Override
    public final void onHubLoaded(ListItem hubCard) {
    }

    @Override
    public final void onHubChanged(ListItem hubCard) {
        this.hubsManager.updateFromHub(hubCard);
    }
}
