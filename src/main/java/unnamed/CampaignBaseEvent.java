package unnamed;

/**
 * A Campaign Event - event with source
 */
public abstract class CampaignBaseEvent extends BaseEvent implements SourcedEvent {


    // Event Source.
    private AttributeBag source;

    /**
     * source may be null; PurchaseEvent passes null, and getSource returns it as is.
     */
    protected CampaignBaseEvent(AttributeBag source, EventData data) {
        super(data);
        this.source = source;
    }

    @Override
    public final AttributeBag getSource() {
        return this.source;
    }
}
