/*
 * Shows a card suggesting a change of news settings on selected visits. The same item is
 * registered twice in a PinnedSectionAdapter, and checkVisits decides which copy to reveal. A
 * visit is counted in preferences only after the card has been fully seen.
 * SuggestionCardItemListener marks the card seen at 100 percent visibility, and
 * SuggestionCardCallbackImpl handles accept and dismiss. After either button is clicked, the card
 * is not shown again.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Card that asks whether news settings need to be changed.
 */
public final class NewsSettingsSuggestionCard implements CardModule {

    private final SuggestionCardItem item = new SuggestionCardItem();
    private final SuggestionCardItemListener itemListener = new SuggestionCardItemListener(this);
    final RunnablePoster poster;
    private final PinnedSectionAdapter host;
    /**
     * Mirrors the stored seen flag for SuggestionCardItemListener, but starts false even when the
     * stored flag is true.
     */
    boolean shown;
    private boolean visible;
    private int primaryPosition;
    private int secondaryPosition;

    /**
     * Create suggestion card instance.
     * @param host Parent of this card.
     * @param poster Poster for delaying UI actions. Can be null if delay is not needed.
     */
    public NewsSettingsSuggestionCard(PinnedSectionAdapter host, RunnablePoster poster) {
        this.host = host;
        this.poster = poster;
        // The same item is added with 4 and with 2; the returned indexes select which copy
        // setEntryVisible acts on.
        this.primaryPosition = this.host.addEntry(item, 4);
        this.secondaryPosition = this.host.addEntry(item, 2);
        item.callback = new SuggestionCardCallbackImpl(this);
        item.visibilityTracker.addPercentListener(itemListener);
    }

    public static boolean wasClicked() {
        return AppContext.getPreferences(PrefsKey.GENERAL)
                .getBoolean("news_settings_suggestion_card_clicked", false);
    }

    private void checkVisits() {
        SharedPreferences prefs = AppContext.getPreferences(PrefsKey.GENERAL);
        int visits = prefs.getInt("news_settings_suggestion_card_sp_visits", 1);
        // The count moves on only while the stored seen flag is true, and that flag is cleared
        // only when the card is shown again. Example: the card is seen on visit 1, so the next two
        // checks give 2 and then 3. At 3 the secondary copy appears and the flag resets, so
        // reaching 4 needs another full view.
        if (wasShown()) {
            visits++;
            prefs.edit()
                    .putInt("news_settings_suggestion_card_sp_visits", visits)
                    .apply();
        }
        if ((visits == 1 || visits == 3 || visits == 5) && !wasClicked()) {
            setShown(false);
            int position = visits == 1 ? primaryPosition : secondaryPosition;
            host.setEntryVisible(position, true);
        }
    }

    private static boolean wasShown() {
        return AppContext.getPreferences(PrefsKey.GENERAL)
                .getBoolean("news_settings_suggestion_card_shown", false);
    }

    @Override
    public final void onResume() {
        // Once onStart or onStop has run, onResume never counts a visit again; onStart still does.
        if (visible) {
            return;
        }
        checkVisits();
    }

    final void setShown(boolean shown) {
        this.shown = shown;
        AppContext.getPreferences(PrefsKey.GENERAL).edit()
                .putBoolean("news_settings_suggestion_card_shown", shown)
                .apply();
    }

    @Override
    public final void onStop() {
        visible = true;
    }

    @Override
    public final void onPause() {
        // Hides both copies once the card has been fully seen, so a card already seen is gone when
        // the feed comes back.
        if (wasShown()) {
            hideCard();
        }
    }

    @Override
    public final void onStart() {
        visible = true;
        checkVisits();
    }

    @Override
    public final void onDestroy() {
        item.callback = null;
        item.visibilityTracker.removePercentListener(itemListener);
    }

    @Override
    public final void onFeedRefreshed() {
        // No-op.
    }

    final void hideCard() {
        host.setEntryVisible(primaryPosition, false);
        host.setEntryVisible(secondaryPosition, false);
    }
}
