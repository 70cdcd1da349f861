package unnamed;

import java.util.List;

/** Startup timings (StartupMetricsEvent): 0, 1, 3, 4 and 6 the timings, 2 the kind, 5 the values. */
public final class StartupMetricsRecord extends ValueRecord {
    public StartupMetricsRecord() {
        super(7);
    }

    public void set(int value) {
        set(2, value);
    }

    public void set(List<Integer> value) {
        setField(5, 1, (Object) value);
    }
}
