/*
 * Request task that adds one to entry.retries for each failed attempt, unless the task has already
 * ended, before complete decides whether to retry.
 */
package unnamed;

final class DirectRequestTask extends AbstractRequestTask {
    final RequestQueue owner;

    DirectRequestTask(RequestQueue manager, RequestEntry entry) {
        super(manager, entry);
        owner = manager;
    }

    @Override
    public final void handleResult() {
        if (!done) {
            if (retryCode != 0) {
                entry.retries++;
            }
            complete();
        }
    }
}
