package unnamed;

import java.util.List;

/**
 * A typed query split into its words.
 */
final class ParsedQuery {
    final List<QueryToken> tokens;

    ParsedQuery(List<QueryToken> tokens) {
        this.tokens = tokens;
    }
}
