package unnamed;

/** Posted by NewsFeedPager when the feed's item counts changed: the visible and the total count. */
public final class StatsEvent {
    public final int firstTime;
    public final int secondTime;

    public StatsEvent(int firstTime, int secondTime) {
        this.firstTime = firstTime;
        this.secondTime = secondTime;
    }
}
