package unnamed;

/**
 * A "push notification click" event.
 *
 */
public final class PushClickEvent extends BaseEvent implements Event {

    String campaignId;

    /**
     * Construct an event from an encoded campaign ID and event data.
     *
     * @param encodedCampaignID Base64 encoded campaign id
     * @param data event data
     */
    public PushClickEvent(String encodedCampaignID, EventData data) {
        super(data);
        // campaignId becomes null when the encoded id is empty or fails to decode, and
        // PushClickFilter with a campaign id then never matches.
        this.campaignId = decodeCampaignId(encodedCampaignID);
    }

    @Override
    public final String getEventType() {
        return "push_click";
    }
}
