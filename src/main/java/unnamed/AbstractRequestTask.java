/*
 * Runs one queued request over a Transport and hands its outcome back to the RequestQueue.
 * onSuccess and onFailure record the result and post it to the queue's handler; a subclass's
 * handleResult then ends with complete, which either requeues the entry or finishes it. onResult
 * ends the task early, guarded by done.
 */
package unnamed;

abstract class AbstractRequestTask implements TransportCallback, ResultCallback<BaseHttpRequest> {
    final RequestQueue queue;
    protected final RequestEntry entry;
    protected Transport transport;
    protected boolean done;
    protected int retryCode;
    protected boolean hostRetry;

    AbstractRequestTask(final RequestQueue manager, final RequestEntry e) {
        queue = manager;
        entry = e;
    }

    /**
     * When the transport is not ready, the entry is finished at once and false is returned, with
     * the request's callback cleared so it stops pointing at this task.
     */
    final boolean start(Transport t) {
        transport = t;
        entry.request.callback = this;
        if (!transport.isReady()) {
            entry.request.callback = null;
            queue.finishRequest(entry);
            return false;
        }

        return true;
    }

    @Override
    public final void onSuccess() {
        // Zero means success, and complete never retries it.
        retryCode = 0;
        queue.handler.sendMessage(queue.handler.obtainMessage(2, this));
    }

    @Override
    public final void onFailure(int code, boolean host) {
        retryCode = code;
        hostRetry = host;
        // Both outcomes go to queue.handler as message 2 carrying this task, so handling runs on
        // the handler's thread.
        queue.handler.sendMessage(queue.handler.obtainMessage(2, this));
    }

    @Override
    public final void onResult(final BaseHttpRequest r) {
        MainThread.prepare();
        // Runs at most once, and only after start has set a transport.
        if (!done && transport != null) {
            done = true;
            transport.onComplete();
            entry.request.callback = null;
            queue.finishRequest(entry);
        }
    }


    abstract void handleResult();

    protected final void complete() {
        entry.request.callback = null;
        // A nonzero code the request accepts as retryable moves the entry from active back into
        // the queue; anything else aborts the transport and finishes the entry.
        if (retryCode != 0 && entry.request.canRetry(retryCode)) {
            queue.removeActive(entry);
            queue.addRequest(true, entry);
        } else {
            transport.onAbort();
            queue.finishRequest(entry);
        }
    }
}
