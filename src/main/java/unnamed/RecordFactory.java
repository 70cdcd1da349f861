package unnamed;

/**
 * Makes the usage statistics records of an OspManager2. Each record it makes reports its field
 * changes to the manager's listener, which counts them toward the next save.
 */
public class RecordFactory extends TypeRegistry {
    private final BaseListener listener;

    RecordFactory(BaseListener listener) {
        this.listener = listener;
    }

    private <T extends RecordBase> T attach(T record) {
        record.listener = listener;
        return record;
    }

    /** A new, empty session record. */
    public final RecordMessage build() {
        return attach(new DefaultRecordMessage());
    }

    public final RouteRecord newRoute() {
        return attach(new RouteRecord());
    }

    public final ToggleSettings newToggleSettings() {
        return attach(new ToggleSettings());
    }

    public final StepRecord newStepRecord() {
        return attach(new StepRecord());
    }

    public final ValueListRecord newValueListRecord() {
        return attach(new ValueListRecord());
    }

    public final ProviderRecord newProviderRecord() {
        return attach(new ProviderRecord());
    }

    public final MessageIndex newCounters() {
        return attach(new MessageIndex());
    }
}
