/*
 * Handles events from the language card. On a choice it records the click in shared preferences,
 * re-evaluates the card's visibility, may switch the news language and posts a
 * LanguageChoiceEvent. When the card becomes visible, it lets the card log an impression.
 */
package unnamed;

import android.content.SharedPreferences;

final class LanguageCardListener implements LanguageChoiceListener {
    final NewsLanguageCard owner;
    public boolean visible;

    LanguageCardListener(NewsLanguageCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onLanguageChosen(NewsLanguage choice, boolean needsChange) {
        SharedPreferences.Editor editor = AppContext.getPreferences(PrefsKey.GENERAL).edit();
        if (choice == NewsLanguage.DISMISS) {
            editor.putBoolean("news_lang_card_dismissed", true);
        }
        // apply() updates the in-memory preferences at once, so refreshCard below already sees the
        // new flags; a dismissal always hides the card.
        editor.putBoolean("news_lang_card_clicked", true)
                .apply();
        owner.refreshCard();
        // DISMISS matches none of the branches, so it never changes the language even when
        // needsChange is true.
        if (needsChange) {
            if (choice == NewsLanguage.ENGLISH) {
                AppEnvironment.getSettingsManager().setNewsLanguage(NewsLanguageCard.INDONESIAN_ENGLISH);
            } else if (choice == NewsLanguage.HINDI) {
                AppEnvironment.getSettingsManager().setNewsLanguage(NewsLanguageCard.INDONESIAN_HINDI);
            } else if (choice == NewsLanguage.TAMIL) {
                AppEnvironment.getSettingsManager().setNewsLanguage(NewsLanguageCard.INDONESIAN_TAMIL);
            }
        }
        EventBus.post(new LanguageChoiceEvent(choice));
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (visible) {
            owner.maybeTrackImpression();
        }
    }
}
