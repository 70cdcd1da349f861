/*
 * Checked exception carrying a message; ItemFactory throws it for an unknown sport discipline
 * byte.
 */
package unnamed;

final class FormatException extends Exception {
    FormatException(String detailMessage) {
        super(detailMessage);
    }
}
