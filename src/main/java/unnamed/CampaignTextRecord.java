package unnamed;

/** A server settings update against a campaign (SettingsUpdateEvent): 0 the campaign id, 1 the value. */
public final class CampaignTextRecord extends ValueRecord {
    public CampaignTextRecord() {
        super(2);
    }
}
