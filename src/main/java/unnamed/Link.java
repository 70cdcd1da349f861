package unnamed;

/** A notice logged in the search report (Notice): 0 its kind, 1 when, 2 the process id, 3 the message. */
public final class Link extends ValueRecord {
    public Link() {
        super(4);
    }

    public void set(LogKind kind) {
        setField(0, 1, kind);
    }

    public void set(long time) {
        set(1, time);
    }

    public void set(int pid) {
        set(2, pid);
    }

    public void set(String message) {
        set(3, message);
    }
}
