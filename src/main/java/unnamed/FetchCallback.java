/*
 * Links a fetch to RequestQueue: start installs itself as the request's callback and fires
 * onStart, success completes the request, and an error requeues it at high priority when retryable
 * or else fails and completes it. onResult cancels the fetch through the listener and completes
 * the request.
 */
package unnamed;

class FetchCallback implements FetchListener, ResultCallback<HttpRequest> {
    final RequestQueue owner;

    protected final QueuedRequest request;

    protected ConnectionListener listener;

    /**
     * Set only by onResult, which it keeps from cancelling twice.
     */
    protected boolean finished;

    FetchCallback(RequestQueue owner, QueuedRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSuccess() {
        request.request.callback = null;
        owner.completeRequest(request);
    }

    @Override
    public void onError(int failureType) {
        request.request.callback = null;
        // removeActive comes first so a waiting request is not also counted as active.
        if (request.request.canRetry(failureType)) {
            owner.removeActive(request);
            owner.enqueue(true, request);
        } else {
            switch (failureType) {
                case FailureType.TIMEOUT: {
                    request.request.fail(true, "Timeout");
                    break;
                }
                case FailureType.CONNECTION:
                case FailureType.NETWORK: {
                    request.request.fail(true, "Network problems");
                    break;
                }
                // Other failure types complete the request without calling fail.
                default: {
                    break;
                }
            }
            owner.completeRequest(request);
        }
    }

    final void start(ConnectionListener connectionListener) {
        listener = connectionListener;
        request.request.callback = this;
        connectionListener.onStart();
    }

    @Override
    public final void onResult(HttpRequest object) {
        MainThread.prepare();

        // A null listener means start was never called, so there is nothing to cancel.
        if (!finished && listener != null) {
            finished = true;
            listener.onCancel();

            request.request.callback = null;
            owner.completeRequest(request);
        }
    }
}
