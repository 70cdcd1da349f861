/*
 * Groups push analytics events under a device id and a feed host, both required to be non-null.
 */
package unnamed;

final class NewsEventBatch
{
    static final JsonCodec<NewsEventBatch> JSON_CODEC = new NewsEventBatchCodec();
    /**
     * Capped at 500 events, so adding more drops the oldest. Each batch gets its own list.
     */
    public final BoundedList<PushAnalyticsEvent> events = new BoundedList<>(500, PushAnalyticsEvent.JSON_CODEC);
    public final String deviceId;
    public final String feedHost;

    private NewsEventBatch(String deviceId, String feedHost)
    {
        this.deviceId = AppUtils.checkNotNull(deviceId);
        this.feedHost = AppUtils.checkNotNull(feedHost);
    }

    NewsEventBatch(String deviceId, String feedHost, byte ignored)
    {
        this(deviceId, feedHost);
    }
}
