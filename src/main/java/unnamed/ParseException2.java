package unnamed;

/**
 * Thrown for a token that does not fit what the parser expects, or for an overlong string or
 * identifier.
 */
public final class ParseException2 extends Exception {
    ParseException2(String msg) {
        super(msg);
    }
}
