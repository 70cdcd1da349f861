/*
 * Wraps raw bytes that RecordBase writes as they are, with no length prefix.
 */
package unnamed;

public final class FixedBytes {
    protected byte[] data;
}
