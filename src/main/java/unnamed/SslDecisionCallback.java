package unnamed;

/**
 * The user's answer to a certificate error: go on to the page anyway, or stay away.
 */
public interface SslDecisionCallback {
    void proceed();

    void cancel();
}
