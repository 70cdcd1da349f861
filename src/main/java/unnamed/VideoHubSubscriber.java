package unnamed;

/**
 * Keeps VideoHubManager's map in step with the download list: video hub downloads that are added
 * join it, removed ones leave it.
 */
final class VideoHubSubscriber {
    private final VideoHubManager manager;

    VideoHubSubscriber(VideoHubManager manager, byte unused) {
        this.manager = manager;
    }

    @Subscribe
    public final void onDownloadAdded(DownloadAddedEvent event) {
        DownloadItem item = event.download;
        if ("video_hub".equals(item.category)) {
            manager.hubItems.put(new UrlTitlePair(item.getUrl(), item.getTitle()), item);
        }
    }

    @Subscribe
    public final void onDownloadRemoved(CompleteEvent event) {
        manager.hubItems.values().remove(event.download);
    }
}
