/*
 * Listener that ignores the value it receives and rebuilds the newsfeed categories attribute from
 * the feed's current category state; resets do nothing.
 */
package unnamed;

final class NewsfeedRefreshListener implements ValueListener<CityCache> {
    final SettingsRegistry owner;

    NewsfeedRefreshListener(SettingsRegistry registry) {
        this.owner = registry;
    }

    @Override
    public final void onValue(CityCache value) {
        owner.updateNewsfeedCategories();
    }

    @Override
    public final void onReset() {
    }
}
