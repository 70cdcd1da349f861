/*
 * Routes one provider's load outcome to its index in a ParallelRequest; an error first records its
 * message in that slot, then marks the slot empty.
 */
package unnamed;

final class ProviderCallback implements AdCallback {
    private final ParallelRequest request;
    private final int index;

    ProviderCallback(ParallelRequest request, int index) {
        this.request = request;
        this.index = index;
    }

    @Override
    public void onError(String message) {
        request.errors[index] = message;
        request.submitResult(index, null);
    }

    @Override
    public boolean onAdReady(Advertisement ad) {
        return request.submitResult(index, ad);
    }
}
