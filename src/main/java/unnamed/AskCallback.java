/*
 * Receives, on the main thread, a page's request for the default-browser prompt.
 */
package unnamed;

interface AskCallback {
    void onAskRequested();
}
