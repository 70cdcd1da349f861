package unnamed;

public class TutorialDismissEvent {
    public final long shownCount;
    public final GestureEvent reason;
    public final boolean newsBarEnabled;

    /**
     * Argument order differs from field order, with the shown count last.
     */
    public TutorialDismissEvent( GestureEvent reason, boolean newsBarEnabled, long shownCount) {
        this.reason = reason;
        this.newsBarEnabled = newsBarEnabled;
        this.shownCount = shownCount;
    }
}
