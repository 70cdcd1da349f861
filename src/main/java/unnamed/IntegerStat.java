/*
 * Keeps an Integer stat in the shared preferences. The constructor loads any stored value, and
 * each accepted change is written back under the stat's preference key.
 */
package unnamed;

final class IntegerStat extends PersistedStat {

    final AppboyFragment settings3;

    @Override
    protected final void persist(Object obj) {
        Integer integer = (Integer) obj;
        AppboyFragment.getPreferences().edit().putInt(AppboyFragment.getPreferenceKey(attribute), integer.intValue()).apply();
    }

    IntegerStat(AppboyFragment appboyfragment, StatEvent statevent) {
        // Seeds the stat with null rather than 0 when the key is absent, so an unset stat stays
        // distinct from a stored zero.
        super(appboyfragment, statevent, AppboyFragment.getPreferences().contains(AppboyFragment.getPreferenceKey(statevent)) ? Integer.valueOf(AppboyFragment.getPreferences().getInt(AppboyFragment.getPreferenceKey(statevent), 0)) : null);
        settings3 = appboyfragment;
    }
}
