/*
 * Controls a settings-suggestion card that is added to the adapter at two slots sharing one
 * SuggestionCardFeed. A stored visit count decides which slot to reveal. A SuggestionPageListener
 * records the card as shown once it is fully visible; that flag advances the visit count and hides
 * the card on start. Once the card is accepted or dismissed, the clicked flag stops it from being
 * offered again.
 */
package unnamed;

import android.content.SharedPreferences;

public final class SuggestionCardController implements NewsCard {
    final DeferredRunner navigator;
    /**
     * Set on the first pause and never cleared, so after that onResume skips maybeShow while
     * onStop still calls it.
     */
    private boolean dismissed;
    /**
     * In-memory copy of the shown preference; setShown writes both together.
     */
    boolean suggestionShown;
    private int suggestionItemId;
    private int alternateItemId;
    private final SuggestionCardFeed cardData = new SuggestionCardFeed();
    private final SuggestionPageListener listener = new SuggestionPageListener(this, (byte)0);
    private final NewsFeedAdapter adapter;

    static void markClicked() {
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putBoolean("news_settings_suggestion_card_clicked", true).apply();
    }

    public SuggestionCardController(NewsFeedAdapter newsFeedAdapter, DeferredRunner deferredRunner) {
        adapter = newsFeedAdapter;
        navigator = deferredRunner;
        // One item object is registered at two adapter slots; maybeShow reveals one of them
        // depending on the visit number.
        suggestionItemId = adapter.addItem(cardData, 4);
        alternateItemId = adapter.addItem(cardData, 2);
        cardData.listener = new SuggestionCardActions(this, (byte)0);
        cardData.percentageListeners.addObserver(listener);
    }

    private void maybeShow() {
        SharedPreferences preferences = AppServices.getSharedPreferences(PrefsKey.GENERAL);
        // A missing count defaults to 1, so the first visit counts as visit 1.
        int visits = preferences.getInt("news_settings_suggestion_card_sp_visits", 1);
        // The count only advances after the card was fully seen, e.g. a stored 1 with shown true
        // becomes 2. setShown(false) below then resets the flag, so the next increment waits for
        // another full view.
        if (isShownPref())
            preferences.edit().putInt("news_settings_suggestion_card_sp_visits", ++visits).apply();
        // The card is offered only on visits 1, 3 and 5
        boolean show = false;
        if (visits == 1 || visits == 3 || visits == 5)
            show = !isClicked();

        if (show) {
            setShown(false);
            // Visit 1 reveals the first slot; visits 3 and 5 reveal the alternate slot.
            int activeId = visits == 1 ? suggestionItemId : alternateItemId;
            adapter.setItemVisible(activeId, true);
        }
    }

    final void hideCard() {
        adapter.setItemVisible(suggestionItemId, false);
        adapter.setItemVisible(alternateItemId, false);
    }

    final void setShown(boolean shown) {
        suggestionShown = shown;
        // apply writes to disk in the background, but later reads of the preferences already see
        // the new value.
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putBoolean("news_settings_suggestion_card_shown", shown).apply();
    }

    private static boolean isShownPref() {
        return AppServices.getSharedPreferences(PrefsKey.GENERAL).getBoolean("news_settings_suggestion_card_shown", false);
    }

    public static boolean isClicked() {
        return AppServices.getSharedPreferences(PrefsKey.GENERAL).getBoolean("news_settings_suggestion_card_clicked", false);
    }

    public final void onLoadMore() {}

    @Override
    public final void onResume() {
        if (!dismissed)
            maybeShow();
    }

    @Override
    public final void onPause() {
        dismissed = true;
    }

    @Override
    public final void onStart() {
        // A card already seen is hidden before the screen shows again.
        if (isShownPref())
            hideCard();
    }

    @Override
    public final void onStop() {
        maybeShow();
    }

    @Override
    public final void onDetach() {
        // Detaching drops the actions and the visibility listener, so the shared item no longer
        // calls back into this controller.
        cardData.listener = null;
        cardData.percentageListeners.removeObserver(listener);
    }
}
