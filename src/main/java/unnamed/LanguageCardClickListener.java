/*
 * Handles taps on the language card's three language chips and its not-now button. Each view id
 * maps to a StageCode, plus whether the choice differs from the chip already selected. The choice
 * goes to the bound LanguageCardFeed's listener. When it changed, the holder's observer is
 * registered again and a persistent snackbar is shown whose action opens news settings.
 */
package unnamed;

import android.view.View;

final class LanguageCardClickListener implements View.OnClickListener {
    /**
     * Set while a LanguageCardFeed is bound to the holder and cleared on unbind; while null,
     * clicks do nothing after the id check.
     */
    public LanguageCardFeed newsFeed;
    final LanguageCardHolder holder;

    private LanguageCardClickListener(LanguageCardHolder languageCardHolder) {
        holder = languageCardHolder;
    }

    @Override public final void onClick(View view) {
        StageCode choice;
        boolean changed;
        switch (view.getId()) {
            case R.id.english_lang_chip:
                choice = StageCode.SENT;
                // changed is true only when the tapped chip was not already selected, e.g. tapping
                // the selected English chip gives false.
                changed = !holder.enItem.isSelected();
                break;
            case R.id.tamil_lang_chip:
                choice = StageCode.ARCHIVED;
                changed = !holder.taItem.isSelected();
                break;
            case R.id.hindi_lang_chip:
                choice = StageCode.READ;
                changed = !holder.hiItem.isSelected();
                break;
            case R.id.not_now:
                choice = StageCode.DRAFT;
                // Not now never counts as a change, so it shows no snackbar.
                changed = false;
                break;
            // Any other view id is ignored before the feed is touched.
            default:
                return;
        }
        if (newsFeed != null) {
            LanguageCardFeed feed = newsFeed;
            if (feed.listener != null)
                feed.listener.onLanguageChosen(choice, changed);
            if (changed) {
                // Registers the holder's observer with language settings again so chip selection
                // can follow the new setting.
                AppServices.getLanguageSettings().observe(holder.observer);
                SnackbarBuilder snackbar = SnackbarBuilder.make(view.getContext(), R.string.news_language_chip_changed);
                snackbar.persistent = true;
                snackbar.setAction(R.string.news_language_chip_change, 0, new SettingsRedirectAction((byte) 0)).show(false);
            }
        }
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    LanguageCardClickListener(LanguageCardHolder languageCardHolder, byte unused) {
        this(languageCardHolder);
    }
}
