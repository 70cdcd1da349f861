/*
 * Manages one language-choice card entry in a PinnedSectionAdapter. shouldShow decides its
 * visibility from the locale, an A/B setting and stored preferences. That check runs at creation,
 * on resume, after each feed refresh and after each choice. LanguageCardListener links the item
 * back to this class. maybeTrackImpression posts a LanguageCardShownEvent at most once per onStart
 * or onResume, and only while the card is visible.
 */
package unnamed;

import java.util.Locale;

/**
 * Card for choosing language in the news section of the feed.
 */
final class NewsLanguageCard implements CardModule {
    public static final LowercasePair INDONESIAN_ENGLISH = new LowercasePair("in", "en");
    public static final LowercasePair INDONESIAN_HINDI = new LowercasePair("in", "hi");
    public static final LowercasePair INDONESIAN_TAMIL = new LowercasePair("in", "ta");

    private final PinnedSectionAdapter cardHost;
    private final int cardIndex;

    private final NewsLanguageCardItem card = new NewsLanguageCardItem();
    private final LanguageCardListener cardListener = new LanguageCardListener(this);
    private boolean pendingImpression = true;

    public NewsLanguageCard(PinnedSectionAdapter cardHost) {
        this.cardHost = cardHost;
        cardIndex = this.cardHost.addEntry(card, 0);
        card.setListener(cardListener);
        refreshCard();
    }

    /**
     * Check whether the language card should be shown
     */
    static boolean shouldShow() {
        // After a click with a refresh count of 0 the card still shows; the next onFeedRefreshed
        // raises the count to 1 and hides it. A dismissal hides it in every case.
        return Locale.getDefault().getLanguage().equals("en")
                && AbTestSettings.awaitLatch().isLanguageCardEnabled()
                && (!AppContext.getPreferences(PrefsKey.GENERAL).
                getBoolean("news_lang_card_clicked", false) || getFeedRefreshCount() <= 0)
                && !AppContext.getPreferences(PrefsKey.GENERAL).
                getBoolean("news_lang_card_dismissed", false);
    }

    final void refreshCard() {
        cardHost.setEntryVisible(cardIndex, shouldShow());
    }

    final void maybeTrackImpression() {
        // onStart and onResume reset pendingImpression, so each of them can produce one event,
        // either at once or when the card later becomes visible.
        if (pendingImpression && cardListener.visible) {
            pendingImpression = false;
            EventBus.post(new LanguageCardShownEvent());
        }
    }

    @Override
    public final void onResume() {
        refreshCard();
        pendingImpression = true;
        maybeTrackImpression();
    }

    @Override
    public final void onStop() {
        // No-op.
    }

    @Override
    public final void onPause() {
        // No-op.
    }

    @Override
    public final void onStart() {
        pendingImpression = true;
        maybeTrackImpression();
    }

    @Override
    public final void onDestroy() {
        // Clears the item's listener so later visibility changes and clicks no longer reach this
        // card.
        card.setListener((LanguageChoiceListener) null);
    }

    /**
     * Returns number of times the feed was refreshed.
     */
    private static int getFeedRefreshCount() {
        return AppContext.getPreferences(PrefsKey.GENERAL).getInt("news_lang_card_feed_refresh", 0);
    }

    @Override
    public final void onFeedRefreshed() {
        // Reads the stored count, adds one and saves it; for example, 0 becomes 1. The refreshCard
        // call then applies the new count.
        int feedRefreshCount = getFeedRefreshCount() + 1;
        AppContext.getPreferences(PrefsKey.GENERAL).edit()
                .putInt("news_lang_card_feed_refresh", feedRefreshCount)
                .apply();
        refreshCard();
    }
}
