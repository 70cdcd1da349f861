/*
 * Feed listing one publisher's videos page by page. loadItems requests page number pageCount for
 * the publisher and passes the response through PublisherVideosListener into a LoadCallbackImpl
 * wrapping the caller's callback. appendItems advances pageCount after each batch, so the next
 * load asks for the following page.
 */
package unnamed;

import java.util.List;

public final class VideoPublisherDetailPresenter extends AbstractNewsFeed {
    private final PublisherInfo publisher;
    /**
     * Starts at 0 and counts appended batches; it is the page number sent with the next request.
     */
    private int pageCount;

    public VideoPublisherDetailPresenter(PublisherInfo publisher, NewsFeedComponent newsFeedComponent,
                                         Selectable feedPage, VideoPlayerController videoPlayerController) {
        super(new VideoHolderFactory((byte) 0), newsFeedComponent, feedPage, videoPlayerController, FeedPage.VIDEO_PUBLISHER_DETAIL_PAGE);
        this.publisher = publisher;
    }

    @Override
    public final void loadItems(ResultCallback<Boolean> resultCallback) {
        NewsFeedComponent component = context;
        String publisherId = publisher.id;
        int page = pageCount;
        LoadCallbackImpl loadCallback = new LoadCallbackImpl(this, resultCallback);
        PublisherStore store = component.streamManager;
        HostConfig session = store.loader.value;
        // Nothing is requested until a backend session exists.
        if (session != null) {
            new PublisherVideoListRequest(publisherId, page, new TransportDelegate(store.session, (byte) 0), session,
                    null).setListener(new PublisherVideosListener(component, loadCallback));
        }
    }

    @Override
    protected final void appendItems(List<CityItem> newsItems) {
        super.appendItems(newsItems);
        // Raised after super.appendItems, once per appended batch, including an empty one.
        pageCount++;
    }
}
