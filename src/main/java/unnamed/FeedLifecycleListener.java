package unnamed;

/**
 * Follows the lifecycle of the feed that shows a list of items. setCallback asks the list to
 * refresh; the callback hears whether that worked (it may be null).
 */
public interface FeedLifecycleListener {
    void setCallback(ResultCallback<Boolean> callback);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();
}
