/*
 * Source that delivers a Boolean result to a subscribed ResultCallback.
 */
package unnamed;

public interface BooleanSubscribable {
    void subscribe(ResultCallback<Boolean> callback);
}
