/*
 * Timer that AsyncPrefs restarts after each edit below its limit; when it fires, the owner saves
 * asynchronously.
 */
package unnamed;

final class CommitTimer extends RestartableTimer {
    final AsyncPrefs owner;

    CommitTimer(AsyncPrefs owner, long delay) {
        super(delay);
        this.owner = owner;
    }

    @Override
    public final void fire() {
        // Trigger an async save.
        this.owner.save(true);
    }
}
