package unnamed;

final class PollTask implements Runnable {
    final PollScheduler owner;

    PollTask(PollScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Tries a start; a poll that cannot start yet is marked owed for onTick.
        if (!owner.startIfReady()) {
            owner.nextPollAt = 0L;
        }
    }
}
