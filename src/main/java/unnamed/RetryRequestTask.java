/*
 * Request task that runs only while not done. A host failure sets httpsDisabled on the queue, any
 * other failure adds one to sameHostCount, and success resets failCount to zero; complete runs
 * after each.
 */
package unnamed;

final class RetryRequestTask extends AbstractRequestTask {
    final RequestQueue owner;

    RetryRequestTask(RequestQueue manager, RequestEntry entry) {
        super(manager, entry);
        owner = manager;
    }

    @Override
    public final void handleResult() {
        if (!done) {
            if (retryCode != 0) {
                if (hostRetry) {
                    owner.httpsDisabled = true;
                } else {
                    entry.sameHostCount++;
                }
            } else {
                owner.failCount = 0;
            }
            complete();
        }
    }
}
