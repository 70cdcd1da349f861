/*
 * Posts a Switch event on the EventBus whenever the config's comments flag changes, re-registering
 * with the config loader on reset.
 */
package unnamed;

final class AccountStateListener implements ValueListener<NewsFeedConfig> {
    final NewsFeedComponent component;
    private boolean enabled;

    AccountStateListener(final NewsFeedComponent feed) {
        this.component = feed;
    }

    @Override
    public final void onReset() {
        this.component.articleLoader.addListener(this);
    }

    @Override
    public final void onValue(final NewsFeedConfig state) {
        // enabled starts false, so an initial comments-off config posts nothing.
        if (state != null && this.enabled != state.commentsEnabled) {
            this.enabled = state.commentsEnabled;
            EventBus.post((new Switch(this.enabled)));
        }
    }
}
