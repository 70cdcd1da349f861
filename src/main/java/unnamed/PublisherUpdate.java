/*
 * Applies the outcome of a follow or unfollow request to a PublisherStore. The caller's callback
 * always hears the result first. Only on success does it change the store: it adds a copy of the
 * publisher at the front of the list with timestamp -1 and prompts a refresh, or removes the
 * publisher and its saved timestamp. It then sends the full list to the change listeners.
 */
package unnamed;

import java.util.LinkedHashSet;

final class PublisherUpdate implements ResultCallback<Boolean> {
    final PublisherStore owner;
    private final PublisherInfo publisher;
    private final ResultCallback<Boolean> callback;
    private final boolean adding;

    private PublisherUpdate(PublisherStore owner2, PublisherInfo publisher2,
                            ResultCallback<Boolean> callback2, boolean adding2) {
        this.owner = owner2;
        this.publisher = publisher2;
        this.callback = callback2;
        this.adding = adding2;
    }

    /**
     * Delegates to the private constructor; the extra byte is not read.
     */
    PublisherUpdate(PublisherStore owner2, PublisherInfo publisher2,
                    ResultCallback<Boolean> callback2, boolean adding2, byte marker) {
        this(owner2, publisher2, callback2, adding2);
    }

    @Override
    public final void onResult(Boolean success) {
        this.callback.onResult(success);
        if (success.booleanValue()) {
            if (this.adding) {
                PublisherInfo publisherInfo = this.publisher;
                // A copy is stored, so later changes to the caller's PublisherInfo do not reach
                // the list.
                this.owner.publishers.add(0, PublisherInfo.copy(publisherInfo));
                // -1 is below any positive lastUpdated, so isStale reports the new publisher as
                // stale, while pruneExpiryTimes ignores it because it is not above 0.
                this.owner.setExpiry(publisherInfo.id, -1L);
                this.owner.notifyRefreshListeners();
            } else {
                PublisherInfo publisherInfo2 = this.publisher;
                // Removal relies on PublisherInfo equality with the entry already in the list.
                this.owner.publishers.remove(publisherInfo2);
                this.owner.expiryTimes.remove(publisherInfo2.id);
                NewsFeedPrefs.saveLastVisitTimestamps(this.owner.expiryTimes);
            }
            this.owner.notifyChangeListeners(new LinkedHashSet<>(this.owner.publishers));
        }
    }
}
