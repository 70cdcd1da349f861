package unnamed;

/**
 * Holds either a token or the exception that prevented one. fromError leaves token null.
 */
final class TokenResult2 {
	public final String token;
	public final Exception error;

	TokenResult2(String str, Exception exception) {
		this.token = str;
		this.error = exception;
	}

	static TokenResult2 fromError(Exception exception) {
		return new TokenResult2(null, exception);
	}
}
