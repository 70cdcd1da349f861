/*
 * Keeps the latest push token and registers it with the client once subscribing is allowed.
 */
package unnamed;

final class PushSubscription {
    TokenListener listener;
    String pendingToken;
    boolean subscribeWhenReady;

    /**
     * Needs both subscribeWhenReady and a token; it runs again on every token change, first
     * marking the state SUBSCRIBED.
     */
    final void subscribeIfReady() {
        if (subscribeWhenReady && pendingToken != null) {
            zq client = zq.a(AppContext.getContext());
            client.b().a(aad.SUBSCRIBED);
            client.b(pendingToken);
        }
    }

    static final class TokenChangeListener implements TokenListener {
        final PushSubscription subscription;

        TokenChangeListener(PushSubscription owner) {
            subscription = owner;
        }

        @Override
        public final void onTokenChanged(String token, String senderId) {
            subscription.pendingToken = token;
            subscription.subscribeIfReady();
        }
    }
}
