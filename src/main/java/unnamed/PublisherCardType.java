package unnamed;

/**
 * The layouts a publisher card (FollowableItem) comes in; code is the adapter view type of each.
 */
public enum PublisherCardType {
    VIDEO_DETAIL(FollowableItem.videoDetailId),
    VIDEO_THEATER(FollowableItem.videoTheaterId),
    PUBLISHER_DETAIL(FollowableItem.publisherDetailId),
    FOLLOWING_PUBLISHERS(FollowableItem.followingPublishersId),
    PUBLISHER_BAR(FollowableItem.publisherBarId),
    PUBLISHERS_CAROUSEL_FEED(FollowableItem.carouselFeedId),
    PUBLISHERS_CAROUSEL_MORE_RELATED(FollowableItem.carouselMoreRelatedId),
    PUBLISHERS_CAROUSEL_MORE_RELATED_THEATER(FollowableItem.carouselTheaterId),
    COMPOSITE_INNER_PUBLISHER(FollowableItem.compositeInnerId);

    final int code;

    PublisherCardType(int code) {
        this.code = code;
    }
}
