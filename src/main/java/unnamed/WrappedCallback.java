/*
 * Forwards errors and ads unchanged. On the first ad seen by any WrappedAdProvider, it sets the
 * listener's mode to whether that ad is a FacebookAd and posts AdModeChangedEvent if the mode
 * changed.
 */
package unnamed;

final class WrappedCallback implements AdCallback {
    final WrappedAdProvider owner;

    private final AdCallback callback;

    WrappedCallback(WrappedAdProvider owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(String message) {
        callback.onError(message);
    }

    @Override
    public boolean onAdReady(Advertisement ad) {
        if (owner.listener != null && !WrappedAdProvider.reported) {
            // Set before the comparison, so the check runs only once across all instances even
            // when the mode already matches.
            WrappedAdProvider.reported = true;

            // notify to update mode when a different ad detected.
            if (ad instanceof FacebookAd != owner.listener.isEnabled()) {
                owner.listener.setEnabled(ad instanceof FacebookAd);
                EventBus.post(new AdModeChangedEvent());
            }
        }
        return callback.onAdReady(ad);
    }
}
