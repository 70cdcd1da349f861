package unnamed;

/** One screen transition (OspStatsProvider.transitionRecord): 0 its type, 1 origin, 2 count, 3 source, 4 duration (ms). */
public final class TransitionRecord extends ValueRecord {
    public TransitionRecord() {
        super(5);
    }

    public void setType(int type) {
        set(0, type);
    }

    public void setType(PageCategory type) {
        set(0, type);
    }

    public void setOrigin(TriggerCode origin) {
        set(1, origin);
    }

    public void setSource(boolean flagged) {
        set(3, flagged);
    }
}
