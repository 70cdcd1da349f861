/*
 * Notified when the connection state changes, together with a flag for automatic retry.
 */
package unnamed;

interface ConnectionStateListener {
    void onStateChanged(boolean connected, boolean autoRetry);
}
