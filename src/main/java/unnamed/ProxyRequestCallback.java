/*
 * Runs one queued request over a ConnectionTask. start links the request's callback to this object
 * and begins the task. onResult, onError and onCancel each clear that link, then finish the entry
 * in the queue or, for a retryable error, requeue it.
 */
package unnamed;

class ProxyRequestCallback implements LoginResultListener, ResultCallback<BaseHttpRequest> {
    protected final RequestEntry entry;

    final RequestQueue queue;

    protected ConnectionTask task;

    protected boolean done;

    ProxyRequestCallback(final RequestQueue manager, final RequestEntry e) {
        queue = manager;
        entry = e;
    }

    final void start(ConnectionTask t) {
        task = t;
        entry.request.callback = this;
        t.begin();
    }

    @Override
    public void onResult(final boolean finished) {
        entry.request.callback = null;
        queue.finishRequest(entry);
    }

    @Override
    public void onError(final int code) {
        entry.request.callback = null;
        // A retryable code moves the entry from active back into the queue. Otherwise TIMEOUT
        // fails the request with "Timeout", and NETWORK_ERROR and CONNECTION_ERROR with "Network
        // problems". Any other code finishes without calling fail.
        if (entry.request.canRetry(code)) {
            queue.removeActive(entry);
            queue.addRequest(true, entry);
        } else {
            switch (code) {
                case ErrorCode.TIMEOUT:
                    entry.request.fail(true, "Timeout");
                    break;
                case ErrorCode.NETWORK_ERROR:
                case ErrorCode.CONNECTION_ERROR:
                    entry.request.fail(true, "Network problems");
                    break;
            }
            queue.finishRequest(entry);
        }
    }

    @Override
    public final void onCancel(final BaseHttpRequest r) {
        MainThread.prepare();
        // Runs at most once, and only after start has set a task.
        if (!done && task != null) {
            done = true;
            task.finish();
            entry.request.callback = null;
            queue.finishRequest(entry);
        }
    }
}
