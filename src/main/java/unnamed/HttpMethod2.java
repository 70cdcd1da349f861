package unnamed;

/**
 * The kind of traffic an HttpRequest makes.
 */
public enum HttpMethod2 {
    DEFAULT,
    GET,
    POST,
    API,
    BINARY
}
