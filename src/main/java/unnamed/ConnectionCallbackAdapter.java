/*
 * Maps network callbacks onto a connection-state listener. Success reports connected with no
 * retry. An error reports disconnected and passes the error's flag through as autoRetry, while the
 * message is dropped.
 */
package unnamed;

class ConnectionCallbackAdapter implements NetworkCallback {
    private static final String TAG = ConnectionCallbackAdapter.class.getSimpleName();
    private final ConnectionStateListener listener;

    ConnectionCallbackAdapter(ConnectionStateListener connectionStateListener) {
        this.listener = connectionStateListener;
    }

    @Override
    public final void onSuccess() {
        this.listener.onStateChanged(true, false);
    }

    @Override
    public final void onError(boolean autoRetry, String message) {
        this.listener.onStateChanged(false, autoRetry);
    }
}
