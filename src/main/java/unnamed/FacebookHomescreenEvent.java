package unnamed;

/** The prompt to add the Facebook shortcut to the home screen: whether it was shown and accepted, where it came from and its counts. */
public final class FacebookHomescreenEvent {
    public final boolean prompted;
    public final boolean added;
    public final int origin;
    public final int promptCount;
    public final int dismissCount;
    public final int launchCount;

    public FacebookHomescreenEvent(boolean prompted, boolean added, int origin, int promptCount, int dismissCount, int launchCount) {
        this.prompted = prompted;
        this.added = added;
        this.origin = origin;
        this.promptCount = promptCount;
        this.dismissCount = dismissCount;
        this.launchCount = launchCount;
    }
}
