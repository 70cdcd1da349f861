package unnamed;

/**
 * Holds either a token or the exception that prevented it; failure leaves token null.
 */
final class TokenResult {
    public final String token;
    public final Exception error;

    TokenResult(String token, Exception error) {
        this.token = token;
        this.error = error;
    }

    static TokenResult failure(Exception e) {
        return new TokenResult(null, e);
    }
}
