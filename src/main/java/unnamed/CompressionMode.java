/*
 * Four compression modes: automatic, OBML, turbo, and none.
 */
package unnamed;

public enum CompressionMode {
    AUTO,
    OBML,
    TURBO,
    NO_COMPRESSION
}
