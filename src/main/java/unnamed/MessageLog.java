package unnamed;

/**
 * A named log of one feature's messages (the hint manager's is "HintsLogger").
 */
final class MessageLog {
    final String name;

    MessageLog(String name) {
        this.name = name;
    }
}
