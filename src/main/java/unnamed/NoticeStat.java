package unnamed;

/** A notice as the statistics count it: kind 1 shown, 2 accepted, 3 dismissed; local or remote. */
public final class NoticeStat {
    public final int kind;
    public final StatRange range;

    public NoticeStat(int kind, StatRange range) {
        this.kind = kind;
        this.range = range;
    }
}
