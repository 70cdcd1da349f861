/*
 * Delayed task scheduled by show. It acts only while it is still the overlay's pending runnable;
 * it then clears that field, disables the hint and posts HintTimedOut.
 */
package unnamed;

final class DismissTimeoutRunnable implements Runnable {
    final HintOverlay owner;

    DismissTimeoutRunnable(HintOverlay hintOverlay) {
        owner = hintOverlay;
    }

    @Override
    public final void run() {
        if (owner.hideRunnable == this) {
            owner.hideRunnable = null;
            owner.setEnabled(false);
            EventBus.post(new HintTimedOut(owner));
        }
    }
}
