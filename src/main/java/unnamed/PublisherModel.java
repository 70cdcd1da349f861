/*
 * List item for a publisher whose PublisherViewType picks its view type id. The constructor
 * presets the shared followed flag for the bar and following layouts. setListener attaches the
 * model to the repository's listeners together with a FollowStateListener. onArticlesChanged then
 * reports and stores whether the publisher is in the changed set. onShown queues an impression
 * event at most once per publisher string.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public final class PublisherModel extends VisibilityTrackedItem implements ArticleListener {
    /**
     * Six distinct ids drawn at class load; PublisherViewType copies them, one per constant.
     */
    static final int publisherBarTypeId = AppUtils.nextId();
    static final int videoDetailTypeId = AppUtils.nextId();
    static final int publisherDetailTypeId = AppUtils.nextId();
    static final int followingTypeId = AppUtils.nextId();
    static final int carouselFeedTypeId = AppUtils.nextId();
    static final int carouselMoreTypeId = AppUtils.nextId();
    boolean followed;
    private FollowStateListener followListener;
    final NewsFeedComponent repository;
    public SubscriptionSource subscriptionSource;
    final PublisherInfo publisher;
    final PublisherViewType viewType;

    public PublisherModel(PublisherInfo publisherInfo, NewsFeedComponent newsFeedComponent, PublisherViewType publisherViewType) {
        super(true);
        this.publisher = publisherInfo;
        // Overwrites the shared info flag on every construction, true only for the bar and
        // following layouts.
        this.publisher.info.followed = publisherViewType == PublisherViewType.PUBLISHER_BAR || publisherViewType == PublisherViewType.FOLLOWING_PUBLISHERS;
        this.repository = newsFeedComponent;
        this.viewType = publisherViewType;
    }

    @Override
    public final int getViewType() {
        return this.viewType.typeId;
    }

    /**
     * Undoes the registration that PublisherHolder makes with the stream manager in its divider
     * check.
     */
    final void removeListener(PublisherInfoCallback resultCallback4) {
        this.repository.streamManager.dataListeners.remove(resultCallback4);
    }

    /**
     * A null listener also removes the model from the repository's listeners, so no further
     * changes arrive.
     */
    final void setListener(FollowStateListener followStateListener) {
        this.followListener = followStateListener;
        if (followStateListener != null) {
            this.repository.addListener(this);
        } else {
            this.repository.removeListener(this);
        }
    }

    @Override
    public final void onArticlesChanged(Set<PublisherInfo> set) {
        boolean z = false;
        Iterator<PublisherInfo> it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (this.publisher.equals(it.next())) {
                z = true;
                break;
            }
        }
        // The listener hears the result before the shared flag is updated.
        if (this.followListener != null) {
            this.followListener.onFollowChanged(z);
        }
        this.publisher.info.followed = z;
    }

    @Override
    public final void onShown() {
        NewsFeedComponent newsFeedComponent = this.repository;
        PublisherInfo publisherInfo = this.publisher;
        // impressedSources rejects a repeat string, so each publisher queues one impression event.
        if (publisherInfo.info.feedId != null && newsFeedComponent.feedController.impressedSources.add(publisherInfo.toString())) {
            newsFeedComponent.feedController.queueInfoEvent(new PublisherImpressionEvent(publisherInfo));
        }
    }
}
