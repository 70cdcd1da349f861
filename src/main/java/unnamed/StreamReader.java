package unnamed;

import java.io.IOException;

/**
 * Reads one value from a token stream without a key.
 */
interface StreamReader {
    void read(TokenReader tokenReader) throws IOException, FilterParseException;
}
