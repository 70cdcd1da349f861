package unnamed;

/**
 * Receives the result of the primary load run on behalf of a refused tertiary batch, and finishes
 * that tertiary task with it.
 */
final class TertiaryDeferredCallback implements ResultCallback {

    final TertiaryDeferredRunnable owner;

    TertiaryDeferredCallback(TertiaryDeferredRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        owner.owner.finish((boolean) result);
    }

}
