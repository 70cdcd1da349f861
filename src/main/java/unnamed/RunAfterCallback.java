/*
 * Forwards success or failure to the wrapped ResponseListener and then runs a completion action,
 * so the action follows the listener's own handling of either outcome.
 */
package unnamed;

final class RunAfterCallback implements ResponseListener {
    private final ResponseListener callback;
    private final Runnable onDone;

    RunAfterCallback(ResponseListener callback, Runnable onDone) {
        this.callback = callback;
        this.onDone = onDone;
    }

    @Override
    public final void onSuccess() {
        // If the callback throws, onDone is skipped.
        callback.onSuccess();
        onDone.run();
    }

    @Override
    public final void onFailure(boolean isRetryable, String message) {
        callback.onFailure(isRetryable, message);
        onDone.run();
    }
}
