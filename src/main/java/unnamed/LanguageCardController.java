/*
 * Controls whether the language card is visible in the news feed adapter, and posts a refresh
 * event when the card is visible and a refresh is pending. shouldShow decides visibility from the
 * device language, an A/B flag and stored preferences. onLoadMore raises a stored refresh counter
 * that feeds that decision. The card's listener reports visibility back, which showIfReady checks.
 */
package unnamed;

import java.util.Locale;

final class LanguageCardController
        implements NewsCard
{
    private final LanguageCardFeed newsFeed;
    private final LanguageCardListener listener;
    /**
     * Set on creation, resume and stop, and cleared once a LanguageCardRefreshEvent is posted, so
     * one event goes out per pending refresh.
     */
    private boolean needsRefresh;
    private final NewsFeedAdapter adapter;
    private final int itemId;

    public LanguageCardController(NewsFeedAdapter newsfeedadapter)
    {
        newsFeed = new LanguageCardFeed();
        listener = new LanguageCardListener(this, (byte)0);
        needsRefresh = true;
        adapter = newsfeedadapter;
        itemId = adapter.addItem(newsFeed, 0);
        // The listener is attached after the item is added, so a feed that is already visible
        // reports it at once through setListener.
        newsFeed.setListener(listener);
        refreshCard();
    }

    public final void onResume()
    {
        refreshCard();
        needsRefresh = true;
        showIfReady();
    }

    final void refreshCard()
    {
        adapter.setItemVisible(itemId, shouldShow());
    }

    final void showIfReady()
    {
        // Needs both a pending refresh and a card that the listener reports as visible; otherwise
        // the flag stays set for a later call.
        if(needsRefresh && listener.visible)
        {
            needsRefresh = false;
            EventBus.post(new LanguageCardRefreshEvent());
        }
    }

    public final void onPause()
    {
    }

    public final void onStart()
    {
    }

    public final void onStop()
    {
        needsRefresh = true;
        showIfReady();
    }

    public final void onDetach()
    {
        newsFeed.setListener(null);
    }

    public final void onLoadMore()
    {
        int i = getRefreshCount();
        // Reads the counter and writes it back plus one, e.g. 0 becomes 1. After that, a card that
        // was clicked no longer qualifies in shouldShow.
        AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putInt("news_lang_card_feed_refresh", i + 1).apply();
        refreshCard();
    }

    private static int getRefreshCount()
    {
        return AppServices.getSharedPreferences(PrefsKey.GENERAL).getInt("news_lang_card_feed_refresh", 0);
    }

    static boolean shouldShow()
    {
        // True only when the default locale's language is en, the A/B setting enables the card, it
        // was never dismissed, and it was either never clicked or the refresh counter is still 0
        // or less. For example, clicked with count 1 gives false.
        return "en".equals(Locale.getDefault().getLanguage()) && AbTestSettings.awaitLatch().isLanguageCardEnabled() && (!AppServices.getSharedPreferences(PrefsKey.GENERAL).getBoolean("news_lang_card_clicked", false) || getRefreshCount() <= 0) && !AppServices.getSharedPreferences(PrefsKey.GENERAL).getBoolean("news_lang_card_dismissed", false);
    }

    /**
     * Values compared with the stored language selection to decide which chip is shown as
     * selected.
     */
    public static final KeyValue ENGLISH_LOCALE = new KeyValue("in", "en");
    public static final KeyValue HINDI_LOCALE = new KeyValue("in", "hi");
    public static final KeyValue TAMIL_LOCALE = new KeyValue("in", "ta");
}
