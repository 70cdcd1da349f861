package unnamed;

/**
 * Posted when a Presenter delivers a load: whether it brought new items, and whether it was a
 * load that replaces the list (a refresh).
 */
public final class DeliveryEvent {
    public final boolean isNew;
    public final boolean refresh;

    public DeliveryEvent(boolean isNew, boolean refresh) {
        this.isNew = isNew;
        this.refresh = refresh;
    }
}
