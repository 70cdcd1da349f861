package unnamed;

/** A report's session flags (RecordMessage.obtainFlags): 0 the manager was active, 1 the "mode" setting was SECOND. */
public final class SessionFlags extends ValueRecord {
    public SessionFlags() {
        super(2);
    }
}
