/*
 * Fires a posted retry: it posts the next, longer retry and then tries to start polling.
 */
package unnamed;

final class RetryTask implements Runnable {
    final PollScheduler owner;

    RetryTask(PollScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.backoff();
        owner.startIfReady();
    }
}
