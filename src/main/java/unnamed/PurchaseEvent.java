/*
 * Event of type "purchase" whose product id is assigned by same-package code after construction.
 */
package unnamed;

/**
 * Purchase Event.
 */
public final class PurchaseEvent extends CampaignBaseEvent {
    // Product id.
    String productId;

    @Override
    public final String getEventType() {
        return "purchase";
    }

    /**
     * Source and data are both null; only the creation time is set.
     */
    protected PurchaseEvent() {
        super(null, null);
    }
}
