package unnamed;

final class PushSubscription$1 implements TokenListener {
    final PushSubscription subscription;

    PushSubscription$1(PushSubscription owner) {
        subscription = owner;
    }

    /**
     * Stores the token, then retries the subscription. senderId is not used.
     */
    @Override
    public final void onTokenChanged(String token, String senderId) {
        subscription.pendingToken = token;
        subscription.subscribeIfReady();
    }
}
