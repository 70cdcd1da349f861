package unnamed;

/**
 * Checked failure of a reflective class or method lookup. The no-argument form is used when
 * nothing was found at all.
 */
final class ReflectiveLookupException extends Exception {

    ReflectiveLookupException() {
    }

    ReflectiveLookupException(Exception cause) {
        super(cause);
    }
}
