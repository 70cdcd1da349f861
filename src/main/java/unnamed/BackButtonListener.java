package unnamed;

/**
 * Responds to events from the event bus for a back button dialog.
 *
 */
final class BackButtonListener {
    /**
     * The dialog for which the listener is created.
     */
    final BackButtonDialog owner;

    /**
     * Creates an initialized instance of the {@code BackButtonListener} type.
     *
     * @param owner The back button dialog for which to create the listener object.
     */
    BackButtonListener(BackButtonDialog owner) {
        this.owner = owner;
    }

    /**
     * Hides the dialog on a refresh event.
     *
     * @param event The refresh event.
     */
    @Subscribe
    public void onRefreshEvent(NavigationCommittedEvent event) {
        // Any refresh event hides the dialog. Unlike LifecycleListener, the state is not checked.
        owner.hideAnimated();
    }
}
