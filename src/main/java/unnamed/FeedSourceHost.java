package unnamed;

/**
 * The lifecycle side of a feed source (FeedSource.asLifecycle()): it loads (more) items on request
 * and follows the screen that shows it.
 */
public interface FeedSourceHost {
    /** The callback hears whether items were loaded. */
    void loadMore(ResultCallback<Boolean> callback);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
