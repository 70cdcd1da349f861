package unnamed;

/** A notice's fate for the statistics: which notice, and whether it was flagged, completed or cancelled. */
public final class NoticeStatEvent {
    public final NoticeStat statistic;
    public final boolean flagged;
    public final boolean completed;
    public final boolean cancelled;

    public NoticeStatEvent(NoticeStat statistic, boolean flagged, boolean completed, boolean cancelled) {
        this.statistic = statistic;
        this.flagged = flagged;
        this.completed = completed;
        this.cancelled = cancelled;
    }
}
