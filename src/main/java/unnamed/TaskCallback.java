/*
 * Base for callbacks of executor tasks: the task reports through onSuccess or onResult(int,
 * boolean), which store the outcome and post what 2 to mainHandler, so handleResult runs on the
 * main thread and ends in finishOrRetry. onResult(HttpRequest) instead cancels the task and
 * completes the request.
 */
package unnamed;

abstract class TaskCallback implements TaskListener, ResultCallback<HttpRequest> {
    protected final QueuedRequest request;
    protected int errorCode;
    protected boolean turboResult;
    protected Task task;

    final RequestQueue owner;
    protected boolean finished;

    TaskCallback(RequestQueue owner, QueuedRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onSuccess() {
        errorCode = 0;
        owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(2, this));
    }

    @Override
    public final void onResult(int errorCode, boolean isTurboSupported) {
        this.errorCode = errorCode;
        this.turboResult = isTurboSupported;
        owner.mainHandler.sendMessage(owner.mainHandler.obtainMessage(2, this));
    }

    @Override
    public final void onResult(HttpRequest object) {
        MainThread.prepare();
        // finished keeps a second cancel from completing the request twice, and subclasses skip
        // handleResult once it is set.
        if (!finished && task != null) {
            finished = true;
            task.cancel();

            request.request.callback = null;
            owner.completeRequest(request);
        }
    }

    final boolean start(Task task) {
        this.task = task;
        request.request.callback = this;
        // A refused start completes the request now and tells startTask not to run the task.
        if (!task.start()) {
            request.request.callback = null;
            owner.completeRequest(request);
            return false;
        }
        return true;
    }

    // Runs on the main thread after the task has reported its result.
    abstract void handleResult();

    protected final void finishOrRetry() {
        request.request.callback = null;
        // Only a retryable non-zero error requeues at high priority; release is left for the final
        // outcome.
        if (errorCode != 0 && request.request.canRetry(errorCode)) {
            owner.removeActive(request);
            owner.enqueue(true, request);
        } else {
            task.release();
            owner.completeRequest(request);
        }
    }
}
