package unnamed;

final class StringPrefHandler extends PrefHandler<String> {
    final AppboyFragment owner6;

    StringPrefHandler(AppboyFragment settings, UsageEvent attribute) {
        // The null default gives a null initial value when nothing is stored, like the other
        // handlers.
        super(settings, attribute, 
            AppboyFragment.prefs().getString(AppboyFragment.prefKey(attribute), null));
        this.owner6 = settings;
    }

    @Override
    protected final void persist(String value) {
        AppboyFragment.prefs().edit().putString(AppboyFragment.prefKey(attribute), value).apply();
    }
}
