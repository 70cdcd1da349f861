/*
 * Publisher layouts a PublisherModel can take, each tied to a distinct view type id drawn from
 * PublisherModel's static ids.
 */
package unnamed;

public enum PublisherViewType {
    VIDEO_DETAIL(PublisherModel.videoDetailTypeId),
    PUBLISHER_BAR(PublisherModel.publisherBarTypeId),
    PUBLISHER_DETAIL(PublisherModel.publisherDetailTypeId),
    FOLLOWING_PUBLISHERS(PublisherModel.followingTypeId),
    PUBLISHERS_CAROUSEL_FEED(PublisherModel.carouselFeedTypeId),
    PUBLISHERS_CAROUSEL_MORE_RELATED(PublisherModel.carouselMoreTypeId);
    
    final int typeId;

    private PublisherViewType(int i) {
        this.typeId = i;
    }
}
