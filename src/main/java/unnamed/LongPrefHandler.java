/*
 * Long attribute, used for ADS_BLOCKED, seeded from the analytics preferences, null rather than 0
 * when its key is absent, which saves each accepted new value back with putLong.
 */
package unnamed;

final class LongPrefHandler extends PrefHandler<Long> {
    final AppboyFragment owner5;

    LongPrefHandler(AppboyFragment settings, UsageEvent attribute) {
        super(settings, attribute, 
            AppboyFragment.getAnalyticsPreferences().contains(AppboyFragment.getAttributeKey(attribute)) ? 
                AppboyFragment.getAnalyticsPreferences().getLong(AppboyFragment.getAttributeKey(attribute), 0L) : null);
        this.owner5 = settings;
    }

    @Override
    protected final void persist(Long value) {
        AppboyFragment.getAnalyticsPreferences().edit().putLong(AppboyFragment.getAttributeKey(attribute), value).apply();
    }
}
