package unnamed;

import java.io.IOException;

/**
 * Reads one value from a token stream under a URL key.
 */
interface StreamReaderWithKey {
    void read(Url url, TokenReader tokenReader) throws IOException, FilterParseException;
}
