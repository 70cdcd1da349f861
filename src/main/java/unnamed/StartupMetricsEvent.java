package unnamed;

/** Startup timings of one start: its kind, five timings and the raw values. */
public final class StartupMetricsEvent {
    public final int kind;
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;
    public final long fifth;
    public final int[] values;

    public StartupMetricsEvent(int kind, long first, long second, long third, long fourth, long fifth, int[] values) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.values = values;
    }
}
