package unnamed;

/**
 * The HTTP method of a request; NewsBackendRequest sends name() as the method.
 */
public enum AuthToken {
    GET,
    POST,
    PUT,
    DELETE
}
