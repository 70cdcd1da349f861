/*
 * Forwards a device-id answer to the UserSubscriber that started the fetch.
 */
package unnamed;

final class SubscriberIdCallback implements IdCallback {

    final UserSubscriber subscriber;
    final AdvertisingIdRequest fetcher;
    final FeedLoadParams userInfo;

    SubscriberIdCallback(UserSubscriber subscriber, AdvertisingIdRequest fetcher, FeedLoadParams userInfo) {
        this.subscriber = subscriber;
        this.fetcher = fetcher;
        this.userInfo = userInfo;
    }

    @Override
    public final void onId(String id) {
        // Answers from a fetch no longer held in subscriber.request are dropped. A null id
        // delivers null; a real id first overwrites this host's known id and then becomes the user
        // id.
        if (subscriber.request == fetcher) {
            subscriber.request = null;
            if (id == null) {
                subscriber.deliver(null);
            } else {
                UserSubscriber.storeKnownId(userInfo, id, true);
                subscriber.onIdFetched(userInfo, id);
            }
        }
    }

}
