package unnamed;

/**
 * Posted to the main thread by TertiaryLoadTask. It requests a primary load whose result, through
 * TertiaryDeferredCallback, finishes the tertiary task.
 */
final class TertiaryDeferredRunnable implements Runnable {

    final TertiaryLoadTask owner;

    TertiaryDeferredRunnable(TertiaryLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.requestPrimary(new TertiaryDeferredCallback(this));
    }

}
