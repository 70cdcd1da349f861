/*
 * Holds a token-fetch outcome; fromError gives a null token, which TokenTask treats as a failure.
 */
package unnamed;

final class TokenTaskResult {
	public final String token;
	public final Exception error;

	TokenTaskResult(String str, Exception exception) {
		this.token = str;
		this.error = exception;
	}

	static TokenTaskResult fromError(Exception exception) {
		return new TokenTaskResult(null, exception);
	}
}
