package unnamed;

/** A tab moved in its history: the kind of step and an optional flag. */
public final class TabHistoryEvent {
    public final int kind;
    public final Boolean flag;

    public TabHistoryEvent(int kind, Boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
