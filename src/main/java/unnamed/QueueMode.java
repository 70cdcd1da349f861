package unnamed;

/**
 * How RequestQueue runs a request: through OBML, the turbo proxy, directly, or not at all (NONE
 * fails it). 0 means the request has to wait.
 */
final class QueueMode {
    static final int OBML = 1;
    static final int TURBO = 2;
    static final int NO_COMPRESSION = 3;
    static final int NONE = 4;
}
