/*
 * Splits a byte stream into tokens for the filter parser: quoted strings, unsigned decimal
 * numbers, identifiers and single-character symbols. A current token is always loaded: the
 * constructor reads the first one, and each expect method checks the current token, returns its
 * value and then reads the next. The number and identifier readers read one byte too far and keep
 * it in pushback for the next call.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class TokenReader {
    /**
     * Current token kind from TokenType; END once the input is exhausted.
     */
    int type;
    int number;
    private char symbol;
    private ByteSlice token;
    /**
     * String and identifier bytes are collected here and returned as slices of it, so the next
     * string or identifier token reuses the same bytes.
     */
    private final byte[] buffer = new byte[8192];
    /**
     * -1 means nothing is held; readNumber and readWord store the byte that ended their token,
     * which may itself be -1 at end of input.
     */
    private int pushback = -1;
    private final InputStream input;

    public TokenReader(InputStream input) throws IOException, FilterParseException {
        this.input = new BufferedInputStream(input);
        this.type = TokenType.END;
        this.nextToken();
    }

    /**
     * At END nothing more is read, so calling it repeatedly at the end has no effect.
     */
    public final void advanceIfPresent() throws IOException, FilterParseException {
        if (this.type != TokenType.END) {
            this.nextToken();
        }
    }

    public final ByteSlice expectIdentifier() throws IOException, FilterParseException {
        ByteSlice value = null;
        if (this.type == TokenType.IDENTIFIER) {
            value = this.token;
        }

        if (value == null) {
            throw syntaxError();
        }
        this.nextToken();
        return value;
    }

    public final boolean isSymbol(char expected) {
        return this.type == TokenType.SYMBOL && this.symbol == expected;
    }

    public final void expect(char expected) throws IOException, FilterParseException {
        if (this.type != TokenType.SYMBOL || this.symbol != expected) {
            throw TokenReader.syntaxError();
        }
        this.nextToken();
    }

    /**
     * Peeks at a string token without consuming it.
     */
    public final ByteSlice stringOrNull() {
        ByteSlice s = null;
        if (this.type == TokenType.STRING) {
            s = this.token;
        }
        return s;
    }

    public final ByteSlice expectString() throws IOException, FilterParseException {
        ByteSlice value = this.stringOrNull();
        if (value == null) {
            throw syntaxError();
        }
        this.nextToken();
        return value;
    }

    public final int expectNumber() throws IOException, FilterParseException {
        if (this.type != TokenType.NUMBER) {
            throw TokenReader.syntaxError();
        }
        int value = this.number;
        this.nextToken();
        return value;
    }

    public final boolean isEof() {
        return this.type == TokenType.END;
    }

    private void nextToken() throws IOException, FilterParseException {
        // A held byte is used before reading more. Bytes 0 to 32 are then skipped; bytes 128 and
        // above turn negative in the byte cast, so they are not skipped and become symbols.
        int c = this.pushback != -1 ? this.pushback : this.input.read();
        this.pushback = -1;
        // Skip spaces and control characters
        while (c != -1 && (byte) c >= 0 && (byte) c <= 32) {
            c = this.input.read();
        }
        if (c == -1) {
            this.type = TokenType.END;
            return;
        }
        if (c == 34) {
            this.type = TokenType.STRING;
            int pos = 0;
            int b = this.input.read();
            while (b != -1 && b != 34) {
                // A backslash keeps the next byte as it is, so the input "a\"b" gives the three
                // bytes a"b; a backslash at end of input ends the loop.
                if (b == 92) {
                    b = this.input.read();
                    if (b == -1) break;
                }
                // At most 8192 bytes fit, and the next byte throws.
                if (pos == this.buffer.length) {
                    throw new FilterParseException("Too long string");
                }
                this.buffer[pos] = (byte) b;
                ++pos;
                b = this.input.read();
            }
            // A string with no closing quote ends in EOFException, not FilterParseException.
            if (b == -1) {
                throw new EOFException();
            }
            this.token = new ByteSlice(this.buffer, 0, pos);
            return;
        }
        if (c >= 48 && c <= 57) {
            this.type = TokenType.NUMBER;
            this.number = this.readNumber((byte) c);
            return;
        }
        if (c >= 97 && c <= 122 || c >= 65 && c <= 90) {
            this.type = TokenType.IDENTIFIER;
            this.token = this.readWord((byte) c);
            return;
        }
        this.type = TokenType.SYMBOL;
        this.symbol = (char) c;
    }

    private int readNumber(byte first) throws IOException {
        // Example: "123" gives 1, then 12, then 123. No bound is checked, so a very long run of
        // digits wraps as Java int arithmetic does.
        int value = first - 48;
        int c = this.input.read();
        while (c != -1 && c >= 48 && c <= 57) {
            value = value * 10 + (c - 48);
            c = this.input.read();
        }
        this.pushback = c;
        return value;
    }

    private ByteSlice readWord(byte first) throws IOException, FilterParseException {
        int pos = 1;
        this.buffer[0] = first;
        int c = this.input.read();
        // An identifier starts with a letter and continues with letters or digits.
        while (c != -1 && (c >= 97 && c <= 122 || c >= 65 && c <= 90 || c >= 48 && c <= 57)) {
            if (pos == this.buffer.length) {
                throw new FilterParseException("Too long identifier");
            }
            this.buffer[pos] = (byte) c;
            ++pos;
            c = this.input.read();
        }
        this.pushback = c;
        return new ByteSlice(this.buffer, 0, pos);
    }

    private static FilterParseException syntaxError() {
        return new FilterParseException("");
    }
}
