package unnamed;

/** A prompt was answered: its kind, what happened to it, how long after showing (ms), where it came from, its count and total, and whether it carried extra content. */
public final class PromptEvent {
    public final int kind;
    public final NoticeAction action;
    public final long delay;
    public final String source;
    public final int count;
    public final int total;
    public final boolean extra;

    public PromptEvent(int kind, NoticeAction action, long delay, String source, int count, int total, boolean extra) {
        this.kind = kind;
        this.action = action;
        this.delay = delay;
        this.source = source;
        this.count = count;
        this.total = total;
        this.extra = extra;
    }
}
