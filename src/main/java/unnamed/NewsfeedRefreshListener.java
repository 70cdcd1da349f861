package unnamed;

/**
 * Records the newsfeed categories again whenever the feed settings change.
 */
final class NewsfeedRefreshListener implements FeedChangeListener {
    final SettingsRegistry owner;

    NewsfeedRefreshListener(SettingsRegistry registry) {
        this.owner = registry;
    }

    @Override
    public final void onChanged() {
        owner.updateNewsfeedCategories();
    }
}
