/*
 * Runs after the install step's final message panel is shown, and moves on by itself only when no
 * terms link is offered.
 */
package unnamed;

final class EulaShowRunnable implements Runnable {
    final InstallFragment owner;
    EulaShowRunnable(InstallFragment owner) { this.owner = owner; }
    @Override
    public void run() {
        // With terms shown, the user leaves through the link instead. A null view means the
        // fragment has no layout, so there is nothing to post on.
        if (!owner.showTerms && owner.getView() != null) {
            owner.getView().postDelayed(owner.hideEulaRunnable, 1000);
        }
    }
}
