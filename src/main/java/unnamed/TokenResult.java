package unnamed;

/**
 * Holds either a token or the exception that prevented it; failure leaves token null. A push-token
 * fetch also gives its status.
 */
final class TokenResult {
    public final String token;
    public final Exception error;
    public final TokenStatus status;

    TokenResult(String token, Exception error) {
        this.token = token;
        this.error = error;
        this.status = token != null ? TokenStatus.TOKEN_RECEIVED : TokenStatus.COMPLETED;
    }

    TokenResult(TokenStatus status, String token) {
        this.token = token;
        this.error = null;
        this.status = status;
    }

    TokenResult(TokenStatus status) {
        this(status, null);
    }

    static TokenResult failure(Exception e) {
        return new TokenResult(null, e);
    }
}
