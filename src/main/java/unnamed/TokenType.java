package unnamed;

/**
 * Kinds of token that TokenReader gives.
 */
final class TokenType {
    static final int END = 0;
    static final int STRING = 1;
    static final int NUMBER = 2;
    static final int IDENTIFIER = 3;
    static final int SYMBOL = 4;

    private TokenType() {
    }
}
