/*
 * List item wrapping one Publisher for a publisher card, with its view type taken from its
 * PublisherCardType. The constructor seeds the publisher's followed flag from the card type.
 * Impressions are reported to the feed stats at most once per publisher string. While a toggle
 * listener is set, the item stays subscribed to the manager. onPublishersChanged then tells the
 * listener whether this publisher is in the new set and stores that answer as the followed flag.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

/**
 * List item for one publisher card. The static ids are view types allocated once, at class load,
 * and PublisherCardType maps each card type to one of them.
 */
public final class FollowableItem extends ListItemBase implements Marker, PublisherListener {
    static final int publisherBarId = IoUtils.generateViewType();
    static final int videoDetailId = IoUtils.generateViewType();
    public static final int videoTheaterId = IoUtils.generateViewType();
    static final int publisherDetailId = IoUtils.generateViewType();
    static final int followingPublishersId = IoUtils.generateViewType();
    static final int carouselFeedId = IoUtils.generateViewType();
    static final int carouselMoreRelatedId = IoUtils.generateViewType();
    static final int carouselTheaterId = IoUtils.generateViewType();
    static final int compositeInnerId = IoUtils.generateViewType();
    public FollowHandler followHandler;
    public final Publisher content;
    final NewsFeedManager manager;
    final PublisherCardType cardType;
    private OnToggleListener listener;
    boolean following;

    public FollowableItem(Publisher publisher, NewsFeedManager manager, PublisherCardType cardType) {
        super(true);
        this.content = publisher;
        // Only PUBLISHER_BAR and FOLLOWING_PUBLISHERS start with followed set; every other card
        // type starts false until a status check or a change event overwrites it.
        this.content.info.followed = ((cardType == PublisherCardType.PUBLISHER_BAR) || (cardType == PublisherCardType.FOLLOWING_PUBLISHERS));
        this.manager = manager;
        this.cardType = cardType;
    }

    @Override
    public final void reportImpression() {
        NewsFeedManager newsFeedManager = this.manager;
        Publisher publisher = this.content;
        ErrorHandler errorHandler = newsFeedManager.feedStats;
        // Set.add returns false for a string already present, so a publisher with a feed id is
        // reported once per shownPublishers set; a publisher without a feed id is never reported.
        if ((publisher.info.feedId != null) && (errorHandler.shownPublishers.add(publisher.toString())))
            errorHandler.report(new PublisherImpressionEvent(publisher));
    }

    public final String getTitle() {
        return this.content.info.name;
    }

    /**
     * A non-null listener subscribes this item to the manager so publisher changes reach
     * onPublishersChanged; passing null unsubscribes it again.
     */
    final void setListener(OnToggleListener onToggleListener) {
        this.listener = onToggleListener;
        if (onToggleListener != null) {
            this.manager.addSubscriber(this);
        } else {
            this.manager.removeSubscriber(this);
        }
    }

    final void removeObserver(NewsEntryListener newsEntryListener) {
        this.manager.actionHandler.contentListeners.remove(newsEntryListener);
    }

    @Override
    public final int getViewType() {
        return this.cardType.code;
    }

    /**
     * Linear search using equals; the result is written to the followed flag even when no listener
     * is set.
     */
    @Override
    public final void onPublishersChanged(Set<Publisher> publishers) {
        Iterator<Publisher> iterator = publishers.iterator();
        boolean contained = false;
        while (iterator.hasNext()) {
            if (this.content.equals(iterator.next())) {
                contained = true;
                break;
            }
        }
        if (this.listener != null) {
            this.listener.onChanged(contained);
        }
        this.content.info.followed = contained;
    }
}
