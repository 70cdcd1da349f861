/*
 * Checked error that TokenReader throws for over-long tokens and syntax errors.
 */
package unnamed;

public final class FilterParseException extends Exception {
    FilterParseException(String msg) {
        super(msg);
    }
}
