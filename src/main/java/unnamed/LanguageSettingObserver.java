/*
 * Observer of the language setting that selects the chip on a LanguageCardHolder matching the
 * chosen language. A null selection, or one that matches no chip, clears all three.
 */
package unnamed;

final class LanguageSettingObserver implements Observer {
    final LanguageCardHolder holder;

    private LanguageSettingObserver(LanguageCardHolder languageCardHolder) {
        holder = languageCardHolder;
    }

    @Override public final void onChanged(Object selection) {
        LanguageSelection languageSelection = (LanguageSelection) selection;
        // A missing selection gives a null language, so every chip below is deselected.
        KeyValue language = languageSelection != null ? languageSelection.language : null;
        // Each chip compares against its own constant, so at most one chip stays selected for a
        // given language.
        holder.enItem.setSelected(language != null && language.equals(LanguageCardController.ENGLISH_LOCALE));
        holder.taItem.setSelected(language != null && language.equals(LanguageCardController.TAMIL_LOCALE));
        holder.hiItem.setSelected(language != null && language.equals(LanguageCardController.HINDI_LOCALE));
    }

    @Override public final void onReset() {
        // On reset it registers itself again so it keeps receiving changes.
        AppServices.getLanguageSettings().observe(this);
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    LanguageSettingObserver(LanguageCardHolder languageCardHolder, byte unused) {
        this(languageCardHolder);
    }
}
