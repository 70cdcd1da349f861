package unnamed;

/**
 * Callback that accepts records and receives them together with the time
 * the value was collected.
 *
 */
public interface TimedValueCallback extends ListCallback2 {
    void onValueTimed(DataRecord entry, long time);

    /**
     * Implementations also receive whole lists through onResults.
     */
    boolean accepts(DataRecord entry);
}
