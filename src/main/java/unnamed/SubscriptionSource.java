/*
 * Follows or unfollows, reporting the outcome to the callback; PublisherHolder treats true as
 * success.
 */
package unnamed;

public interface SubscriptionSource {
    void subscribe(ResultCallback<Boolean> resultCallback7);

    void unsubscribe(ResultCallback<Boolean> resultCallback7);
}
