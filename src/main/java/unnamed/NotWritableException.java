/*
 * Checked exception declared by openOutputStream2 for targets it refuses to write.
 */
package unnamed;

public final class NotWritableException extends Exception {
}
