package unnamed;

import java.io.IOException;

/**
 * Reads one rule element from a token stream and creates typed arrays.
 */
interface ElementReader<T extends RuleBase> {
    T read(TokenReader tokenReader) throws IOException, FilterParseException;

    T[] newArray(int i);
}
