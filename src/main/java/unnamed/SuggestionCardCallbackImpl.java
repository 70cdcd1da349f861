/*
 * Handles the suggestion card's buttons. Both store the clicked flag, which stops the card from
 * being built or shown again. Accept then opens news settings and hides the card, while dismiss
 * only hides it. The UI step goes through the owner's poster when one exists and otherwise runs
 * immediately.
 */
package unnamed;

import com.opera.android.settings.NewsSettingsFragment;

final class SuggestionCardCallbackImpl implements SuggestionCardCallback {
    final NewsSettingsSuggestionCard owner;

    SuggestionCardCallbackImpl(NewsSettingsSuggestionCard owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccept() {
        // The flag is stored before the posted work runs, so any later wasClicked check already
        // sees it.
        AppContext.getPreferences(PrefsKey.GENERAL).edit()
                .putBoolean("news_settings_suggestion_card_clicked", true)
                .apply();
        if (owner.poster != null) {
            owner.poster.post(new Runnable() {
                @Override
                public void run() {
                    openSettings();
                }
            });
        } else {
            openSettings();
        }
    }

    @Override
    public final void onDismiss() {
        AppContext.getPreferences(PrefsKey.GENERAL).edit()
                .putBoolean("news_settings_suggestion_card_clicked", true)
                .apply();
        if (owner.poster != null) {
            owner.poster.post(new Runnable() {
                @Override
                public void run() {
                    owner.hideCard();
                }
            });
        } else {
            owner.hideCard();
        }
    }

    final void openSettings() {
        EventBus.post(FragmentTransitionOptions.builder(new NewsSettingsFragment()).build());
        owner.hideCard();
    }
}
