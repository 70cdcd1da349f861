/*
 * Passes results to the wrapped callback unchanged, but first clears the provider's token when a
 * failure carries response code 403.
 */
package unnamed;

final class TokenRetryCallback<T> implements AuthCallback<T> {
    private final AuthCallback<T> delegate;
    private final AuthTokenProvider tokenProvider;

    TokenRetryCallback(AuthCallback<T> delegate, AuthTokenProvider tokenProvider) {
        this.delegate = delegate;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final void onFailure(String failureReason, int responseCode) {
        // forget the token when the request is refused
        if (responseCode == 403) {
            // The token is cleared before the delegate hears of the failure, so any request the
            // delegate starts in reply calls getToken after the token is gone.
            tokenProvider.forgetToken();
        }
        delegate.onFailure(failureReason, responseCode);
    }

    @Override
    public final void onSuccess(ResponseBody<T> response) {
        delegate.onSuccess(response);
    }
}
