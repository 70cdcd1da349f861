package unnamed;

/** Card data that can be read but holds a value the parser does not know. */
final class CardFormatException extends Exception {
    CardFormatException(String message) {
        super(message);
    }
}
