/*
 * Caches the latest FeedSettings as a string label and its settings info, and clears both when the
 * value is null. onReset clears them as well and unregisters this holder from the app's feed
 * settings provider.
 */
package unnamed;

final class SelectionHolder implements ValueListener {
    public String label;
    public ItemInfo info;

    private SelectionHolder() {
    }

    SelectionHolder(byte b) {
        this();
    }
    @Override
    public final void onReset() {
        this.label = null;
        this.info = null;
        AppContext.getFeedSettingsProvider().unregister(this);
    }

    @Override
    public final void onValue(Object model) {
        FeedSettings feedSettings = (FeedSettings) model;
        if(feedSettings == null) {
            this.label = null;
            this.info = null;
        } else {
            this.label = feedSettings.mainKey.toString();
            this.info = feedSettings.settings;
        }

    }
}
