package unnamed;

import java.util.Set;

/**
 * Posted when the rating prompt of a session ends with an answer: what the prompt reported (its
 * kind and the figures it was opened with), how it ended, and the feedback chosen with it.
 */
public final class ContentFetchTask extends RateDialogResultEvent {
    public final Set<FeedbackCategory> categories;
    public final String positionId;
    public final long count;
    public final long bytes;
    public final boolean autoplay;

    public ContentFetchTask(Tag kind, RateDialogResult result, Set<FeedbackCategory> categories, String positionId, long count, long bytes, boolean autoplay) {
        super(result, kind);
        this.categories = categories;
        this.positionId = positionId;
        this.count = count;
        this.bytes = bytes;
        this.autoplay = autoplay;
    }
}
