/*
 * Listener interface with three argument-free hooks: onStart, onStop and onRetry.
 */
package unnamed;

public interface NewsFeedListener {

    void onStart();

    void onStop();

    void onRetry();

}
