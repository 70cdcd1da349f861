package unnamed;

/** How a client's request ended. */
final class HttpConstants {
    static final int SUCCESS = 0;
    static final int FAILURE = 1;
    static final int CONNECTION_ERROR = 2;
    static final int NETWORK_ERROR = 3;

    private HttpConstants() {
    }
}
