package unnamed;

/**
 * Posted when the user reacts to an article; target carries the reaction in its emotion.
 */
public final class FollowEvent {
    public final NewsArticle2 target;

    public FollowEvent(NewsArticle2 target) {
        this.target = target;
    }
}
