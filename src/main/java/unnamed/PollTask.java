package unnamed;

final class PollTask implements Runnable {
    final PollScheduler owner;

    PollTask(PollScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Tries a start, then marks the poll owed for onTick whatever the outcome.
        owner.startIfReady();
        owner.nextPollAt = 0L;
    }
}
