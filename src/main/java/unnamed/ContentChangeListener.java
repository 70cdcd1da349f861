package unnamed;

final class ContentChangeListener implements ItemStateListener {
    final FeedContentController owner;

    private ContentChangeListener(FeedContentController controller) {
        owner = controller;
    }

    ContentChangeListener(FeedContentController controller, byte b) {
        this(controller);
    }

    /**
     * Only a change to a card schedules a rebuild; add and remove notifications are ignored here.
     */
    @Override
    public final void onChanged(ListItem item) {
        owner.scheduleRebuild();
    }

    @Override
    public final void onAdded(ListItem item) {
    }

    @Override
    public final void onRemoved(ListItem item) {
    }
}
