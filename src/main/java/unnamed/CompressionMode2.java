/*
 * Four compression modes; ordinal() and values() follow this declaration order.
 */
package unnamed;

public enum CompressionMode2 {
    AUTO,
    OBML,
    TURBO,
    NO_COMPRESSION
}
