/*
 * Both reader interfaces are implemented by consuming and discarding the next value with
 * FilterRules.skipValue, so the token stream moves past a value whose content is not kept.
 */
package unnamed;

import java.io.IOException;

final class SkipReader implements StreamReaderWithKey, StreamReader {
    private SkipReader() {
    }

    SkipReader(byte ignored) {
        this();
    }

    @Override
    public final void read(Url url, TokenReader tokenReader) throws IOException, FilterParseException {
        FilterRules.skipValue(tokenReader);
    }

    @Override
    public final void read(TokenReader tokenReader) throws IOException, FilterParseException {
        FilterRules.skipValue(tokenReader);
    }
}
