/*
 * Listener that records the news locale: a non-null FeedSettings stores its mainKey as text, null
 * stores "N/A"; onReset re-adds this listener to the news manager.
 */
package unnamed;

final class LocaleListener implements ValueListener<FeedSettings> {
    final SettingsRegistry owner;

    LocaleListener(SettingsRegistry registry) {
        this.owner = registry;
    }

    @Override
    public final void onReset() {
        AppContext.getNewsManager().addListener(this);
    }

    @Override
    public final void onValue(FeedSettings value) {
        if (value != null) {
            owner.setValue(UsageEvent.NEWS_LOCALE, value.mainKey.toString());
        } else {
            owner.setValue(UsageEvent.NEWS_LOCALE, "N/A");
        }
    }
}
