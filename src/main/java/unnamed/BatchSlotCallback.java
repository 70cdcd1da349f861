/*
 * Sends one provider's outcome into its index in a shared ResultBatch; a failure stores its
 * message in that index, then offers an empty result.
 */
package unnamed;

final class BatchSlotCallback implements AdListener {
    private final ResultBatch batch;
    private final int index;

    BatchSlotCallback(ResultBatch batch, int index) {
        this.batch = batch;
        this.index = index;
    }

    @Override
    public final boolean accepts(AdEvent event) {
        return this.batch.offer(this.index, event);
    }

    @Override
    public final void onAdFailed(String message) {
        this.batch.errors[this.index] = message;
        this.batch.offer(this.index, null);
    }
}
