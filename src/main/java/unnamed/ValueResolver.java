package unnamed;

/**
 * Resolves a value from a record.
 *
 */
public interface ValueResolver extends ListCallback2 {
    /**
     * Resolves a value.
     *
     * @return The resolved value or null if it cannot be resolved.
     */
    String resolve(DataRecord record);
}
