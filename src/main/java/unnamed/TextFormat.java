package unnamed;

/**
 * Text for values that may be missing.
 */
final class TextFormat {
    private TextFormat() {
    }

    /** The text itself, or "" for null. */
    static String format(String text) {
        return text == null ? "" : text;
    }
}
