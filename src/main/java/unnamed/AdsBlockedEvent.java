package unnamed;

/**
 * Posted by a WebView tab's UsageCounterTask with the number of requests its content filter
 * blocked since the last post.
 */
public final class AdsBlockedEvent extends CurrentTabEvent {
    public final int amount;

    public AdsBlockedEvent(Tab tab, int amount) {
        super(tab);
        this.amount = amount;
    }
}
