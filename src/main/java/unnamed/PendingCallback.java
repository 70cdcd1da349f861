/*
 * Holds a pending index and a Runnable that can be posted to deliver it. When the Runnable runs,
 * or when cancel is called while an index is pending, fire resets the index and passes the old
 * value to the result listener.
 */
package unnamed;

final class PendingCallback {
    final Runnable callback = new PendingCallbackRunner(this);
    /**
     * -1 means nothing is pending.
     */
    int pendingIndex = -1;
    final DownloadAdapter task;
    private ResultCallback<Integer> resultListener;

    public PendingCallback(DownloadAdapter task, ResultCallback<Integer> resultCallback7) {
        this.task = task;
        this.resultListener = resultCallback7;
    }

    public final void cancel() {
        if (this.isPending()) {
            // The posted Runnable is removed before delivering directly, so the result is
            // delivered now instead of later.
            MainThread.cancelCallbacks(this.callback);
            this.fire();
        }
    }

    final void fire() {
        int v = this.pendingIndex;
        // The index is reset before the listener runs, so isPending is already false when the
        // listener gets the value.
        this.pendingIndex = -1;
        this.resultListener.onResult(v);
    }

    final boolean isPending() {
        return this.pendingIndex != -1;
    }
}
