package unnamed;

/**
 * The kind of traffic an HttpRequest makes.
 */
public enum HttpTrafficType {
    DEFAULT,
    GET,
    POST,
    API,
    BINARY
}
