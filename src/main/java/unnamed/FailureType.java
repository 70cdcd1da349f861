package unnamed;

/**
 * Why a request's transport failed; 0 is no failure.
 */
final class FailureType {
    static final int NETWORK = 1;
    static final int CONNECTION = 2;
    static final int TIMEOUT = 3;
    static final int INTERRUPTED = 4;
}
