/*
 * Keeps a String stat in the shared preferences, loading it at construction and saving each
 * accepted change.
 */
package unnamed;

final class StringStat extends PersistedStat {

    final AppboyFragment settings5;

    @Override
    protected final void persist(Object obj) {
        String s = (String) obj;
        AppboyFragment.getPreferences().edit().putString(AppboyFragment.getPreferenceKey(attribute), s).apply();
    }

    StringStat(AppboyFragment appboyfragment, StatEvent statevent) {
        // No contains check is needed here, because getString returns the null default when the
        // key is absent.
        super(appboyfragment, statevent, AppboyFragment.getPreferences().getString(AppboyFragment.getPreferenceKey(statevent), null));
        settings5 = appboyfragment;
    }
}
