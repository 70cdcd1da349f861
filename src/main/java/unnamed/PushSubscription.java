package unnamed;

final class PushSubscription {
    TokenListener listener;
    String pendingToken;
    boolean subscribeWhenReady;

    /**
     * Acts only once the flag is set and a token has arrived. Otherwise it does nothing.
     */
    final void subscribeIfReady() {
        if (subscribeWhenReady && pendingToken != null) {
            zq client = zq.a(AppContext.getContext());
            client.b().a(aad.SUBSCRIBED);
            client.b(pendingToken);
        }
    }
}
