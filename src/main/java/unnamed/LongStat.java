/*
 * Keeps a Long stat in the shared preferences. The constructor loads any stored value, and each
 * accepted change is written back under the stat's preference key.
 */
package unnamed;

final class LongStat extends PersistedStat {

    final AppboyFragment settings4;

    @Override
    protected final void persist(Object obj) {
        Long long1 = (Long) obj;
        AppboyFragment.getPreferences().edit().putLong(AppboyFragment.getPreferenceKey(attribute), long1.longValue()).apply();
    }

    LongStat(AppboyFragment appboyfragment, StatEvent statevent) {
        // Seeds the stat with null rather than 0 when the key is absent, so an unset stat stays
        // distinct from a stored zero.
        super(appboyfragment, statevent, AppboyFragment.getPreferences().contains(AppboyFragment.getPreferenceKey(statevent)) ? Long.valueOf(AppboyFragment.getPreferences().getLong(AppboyFragment.getPreferenceKey(statevent), 0L)) : null);
        settings4 = appboyfragment;
    }
}
