/*
 * Starts observing the holder's current match row, if one is bound; onAttach posts this task with
 * a delay.
 */
package unnamed;

final class MatchRefreshTask implements Runnable {

    final MatchViewHolder owner;

    MatchRefreshTask(MatchViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.matchItem != null) {
            owner.matchItem.startObserving();
        }
    }
}
