/*
 * Receives a hub web view's title, URL, state, progress and visibility events.
 */
package unnamed;

public interface HubListener {
    void onTitleReceived();

    void onUrlChanged(String url);

    void onStateChanged(boolean active, String url);

    void onProgressUpdated(int progress);

    void onShow();

    void onHide();
}
