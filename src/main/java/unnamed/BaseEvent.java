package unnamed;

import android.util.Base64;

/**
 * Base class for events.
 *
 */
public abstract class BaseEvent implements Event {
    private static final String TAG = LogUtil.tagFor(BaseEvent.class);

    // Event created time.
    private long createdMillis;

    private long createdSeconds;

    // Event data.
    private EventData data;

    protected BaseEvent() {
        // Both timestamps are taken once, at construction.
        this.createdMillis = System.currentTimeMillis();
        // Integer division truncates. Example: 1999 ms → 1 s.
        this.createdSeconds = this.createdMillis / 1000;
    }

    protected BaseEvent(EventData data) {
        // Calling this() first gives data-carrying events the same timestamps.
        this();
        this.data = data;
    }

    /**
     * Static helper method to decode a base64 encoded campaignId string.
     * The decoded value is split on "_" and its first part is the campaign id.
     *
     * @param encodedCampaignId campaign Id
     */
    protected static String decodeCampaignId(String encodedCampaignId) {
        String campaignId = null;

        if (!StringUtils.isNullOrEmpty(encodedCampaignId)) {
            try {
                // Decoded text is cut at the first "_". Example: "abc_1" → "abc". Text without "_"
                // is kept whole. Bytes use the platform default charset.
                campaignId = new String(Base64.decode(encodedCampaignId, Base64.DEFAULT)).split("_")[0];
            } catch (Exception e) {
                // Invalid Base64 is logged and the result stays null.
                LogUtil.log(TAG, String.format("Unexpected error decoding Base64 encoded campaign Id %s", encodedCampaignId)
                        , e);
            }
        }
        return campaignId;
    }

    @Override
    public final long getCreatedSeconds() {
        return this.createdSeconds;
    }

    @Override
    public final long getCreatedMillis() {
        return this.createdMillis;
    }

    @Override
    public final EventData getData() {
        return this.data;
    }
}
