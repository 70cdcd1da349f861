package unnamed;

/**
 * A card that NewsCardsManager places in the news feed; it follows the feed's lifecycle and hears
 * each feed refresh.
 */
public interface CardModule {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onFeedRefreshed();
}
