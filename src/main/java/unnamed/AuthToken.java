package unnamed;

/**
 * The HTTP method of a request; HttpRequest2 sends name() as the method.
 */
public enum AuthToken {
    GET,
    POST,
    PUT,
    DELETE
}
