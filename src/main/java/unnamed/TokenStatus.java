package unnamed;

/**
 * How a push-token fetch ended.
 */
public enum TokenStatus {
    TOKEN_RECEIVED,
    /** Done, without a token to hand on (the token was deleted). */
    COMPLETED,
    NETWORK_ERROR,
    SECURITY_ERROR
}
