/*
 * Follows or unfollows a publisher item and reports success through the callback.
 */
package unnamed;

public interface FollowHandler {
    void follow(FollowableItem followableItem, ResultCallback<Boolean> resultCallback);

    void unfollow(FollowableItem followableItem, ResultCallback<Boolean> resultCallback);
}
