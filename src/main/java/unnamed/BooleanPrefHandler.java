package unnamed;

final class BooleanPrefHandler extends PrefHandler<Boolean> {
    final AppboyFragment owner3;

    BooleanPrefHandler(AppboyFragment settings, UsageEvent attribute) {
        // Starts as null when the key was never stored, so the false default never becomes a real
        // value.
        super(settings, attribute, 
            AppboyFragment.prefs().contains(AppboyFragment.prefKey(attribute)) ? 
                AppboyFragment.prefs().getBoolean(AppboyFragment.prefKey(attribute), false) : null);
        this.owner3 = settings;
    }

    @Override
    protected final void persist(Boolean value) {
        AppboyFragment.prefs().edit().putBoolean(AppboyFragment.prefKey(attribute), value).apply();
    }
}
