/*
 * Keeps a Boolean stat in the shared preferences. The constructor loads any stored value, and each
 * accepted change is written back under the stat's preference key.
 */
package unnamed;

final class BooleanStat extends PersistedStat {

    final AppboyFragment settings2;

    @Override
    protected final void persist(Object obj) {
        Boolean boolean_ = (Boolean) obj;
        AppboyFragment.getPreferences().edit().putBoolean(AppboyFragment.getPreferenceKey(attribute), boolean_.booleanValue()).apply();
    }

    BooleanStat(AppboyFragment appboyfragment, StatEvent statevent) {
        // Seeds the stat with null rather than false when the key is absent, so an unset stat
        // stays distinct from a stored false.
        super(appboyfragment, statevent, AppboyFragment.getPreferences().contains(AppboyFragment.getPreferenceKey(statevent)) ? Boolean.valueOf(AppboyFragment.getPreferences().getBoolean(AppboyFragment.getPreferenceKey(statevent), false)) : null);
        settings2 = appboyfragment;
    }
}
