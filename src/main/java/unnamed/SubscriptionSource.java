package unnamed;

/**
 * Changes the subscription and reports success or failure through the callback.
 */
public interface SubscriptionSource {
    void subscribe(ResultCallback7<Boolean> resultCallback7);

    void unsubscribe(ResultCallback7<Boolean> resultCallback7);
}
