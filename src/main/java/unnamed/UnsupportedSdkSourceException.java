/*
 * Rejects a known but unsupported sdk source name as an IllegalArgumentException subtype.
 */
package unnamed;

final class UnsupportedSdkSourceException extends IllegalArgumentException {
    UnsupportedSdkSourceException(String sourceName) {
        super("known but unsupported sdk source: " + sourceName);
    }
}
