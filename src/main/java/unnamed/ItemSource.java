/*
 * Lifecycle hooks for a source of items, plus a slot for a boolean result callback.
 */
package unnamed;

public interface ItemSource {
    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void setCallback(ResultCallback<Boolean> callback);
}
