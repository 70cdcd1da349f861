package unnamed;

final class LongPrefHandler extends PrefHandler<Long> {
    final AppboyFragment owner5;

    LongPrefHandler(AppboyFragment settings, UsageEvent attribute) {
        // Starts as null when the key is missing, so the 0L default is never used as a value.
        super(settings, attribute, 
            AppboyFragment.prefs().contains(AppboyFragment.prefKey(attribute)) ? 
                AppboyFragment.prefs().getLong(AppboyFragment.prefKey(attribute), 0L) : null);
        this.owner5 = settings;
    }

    @Override
    protected final void persist(Long value) {
        AppboyFragment.prefs().edit().putLong(AppboyFragment.prefKey(attribute), value).apply();
    }
}
