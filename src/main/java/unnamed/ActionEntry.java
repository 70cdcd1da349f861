/*
 * Pairs a key-value entry with a GpuInfoListener callback to run.
 */
package unnamed;

public final class ActionEntry {
    public KeyValuePair2 entry;
    public GpuInfoListener callback;
}
