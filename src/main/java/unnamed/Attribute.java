package unnamed;

/** A notice (NoticeStatEvent): 0 what happened, 1 how it ended, 2 local or remote, 3 flagged. */
public final class Attribute extends ValueRecord {
    public Attribute() {
        super(4);
    }

    public void set(NoticeAction value) {
        set(0, value);
    }

    public void set(Triple value) {
        set(1, value);
    }

    public void set(StatRange value) {
        set(2, value);
    }

    public void set(StatFlag value) {
        set(3, value);
    }
}
