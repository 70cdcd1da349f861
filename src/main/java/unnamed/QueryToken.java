package unnamed;

/**
 * One word of a typed query.
 */
final class QueryToken {
    final String text;

    QueryToken(String text) {
        this.text = text;
    }
}
