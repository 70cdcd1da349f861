/*
 * Runs the wrapped action only when the owner's typed prepare fails, so a successful prepare skips
 * it.
 */
package unnamed;

final class ConditionalRunnable implements Runnable {
    final PlaybackController owner;
    private final Runnable action;

    ConditionalRunnable(PlaybackController owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    public final void run() {
        if (!owner.prepareWithType()) {
            action.run();
        }
    }
}
