/*
 * Issues a delete with no selection on ArticlesContract.CONTENT_URI when a settings value follows
 * a non-null one; reset re-registers it with accountSource.
 */
package unnamed;

final class SettingsListener implements ValueListener<FeedSettings> {
    private boolean hadSettings;
    final NewsFeedComponent component;

    SettingsListener(final NewsFeedComponent component2) {
        this.component = component2;
    }

    @Override
    public final void onReset() {
        this.component.accountSource.addListener(this);
    }

    @Override
    public final void onValue(final FeedSettings item) {
        if (this.hadSettings) {
            this.component.settings.context.getContentResolver().delete(ArticlesContract.CONTENT_URI, null, null);
        }
        // A null value disarms the next deletion.
        this.hadSettings = item != null;
    }
}
