package unnamed;

/** A prompt (PromptEvent): 0 its kind, 1 its count, 2 the total, 3 what happened to it, 4 the delay, 5 where it came from, 6 whether it had extra content. */
public final class PromptRecord extends ValueRecord {
    public PromptRecord() {
        super(7);
    }

    public void set(int value) {
        set(0, value);
    }

    public void set(NoticeAction value) {
        set(3, value);
    }

    /** The delay (OspStatsProvider.toPromptDelay: whole seconds). */
    public void set(long delay) {
        set(4, delay);
    }

    public void set(String value) {
        set(5, value);
    }

    public void set(boolean value) {
        set(6, value);
    }
}
