/*
 * Handles the suggestion card's accept and dismiss actions. Both first store that the card was
 * clicked, then accept opens news settings and hides the card, while dismiss only hides it. When
 * the controller has a DeferredRunner, the work is handed to it to run after loading; otherwise it
 * runs at once.
 */
package unnamed;

import com.opera.android.settings.NewsSettingsFragment;

final class SuggestionCardActions implements SuggestionCardCallback {
    final SuggestionCardController owner;

    private SuggestionCardActions(SuggestionCardController suggestionCardController) {
        owner = suggestionCardController;
    }

    @Override
    public final void onAccept() {
        // The clicked flag is saved before any deferral, so isClicked is already true even if the
        // deferred work has not run yet.
        SuggestionCardController.markClicked();
        if (owner.navigator != null) {
            owner.navigator.runAfterLoad(new Runnable() {
                @Override
                public final void run() {
                    openSettings();
                }
            });
        } else {
            openSettings();
        }
    }

    @Override
    public final void onDismiss() {
        SuggestionCardController.markClicked();
        if (owner.navigator != null) {
            owner.navigator.runAfterLoad(new Runnable() {
                @Override
                public final void run() {
                    owner.hideCard();
                }
            });
        } else {
            owner.hideCard();
        }
    }

    final void openSettings() {
        EventBus.post(FragmentTransitionOptions.builder(new NewsSettingsFragment()).build());
        // Hides both suggestion slots after the settings transition is posted.
        owner.hideCard();
    }

    SuggestionCardActions(SuggestionCardController suggestionCardController, byte unused) {
        this(suggestionCardController);
    }
}
