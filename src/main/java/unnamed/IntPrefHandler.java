/*
 * Integer attribute seeded from the analytics preferences, null rather than 0 when its key is
 * absent, which saves each accepted new value back with putInt under the same key.
 */
package unnamed;

final class IntPrefHandler extends PrefHandler<Integer> {
    final AppboyFragment owner4;

    IntPrefHandler(AppboyFragment settings, UsageEvent attribute) {
        super(settings, attribute, 
            AppboyFragment.getAnalyticsPreferences().contains(AppboyFragment.getAttributeKey(attribute)) ? 
                AppboyFragment.getAnalyticsPreferences().getInt(AppboyFragment.getAttributeKey(attribute), 0) : null);
        this.owner4 = settings;
    }

    @Override
    protected final void persist(Integer value) {
        AppboyFragment.getAnalyticsPreferences().edit().putInt(AppboyFragment.getAttributeKey(attribute), value).apply();
    }
}
