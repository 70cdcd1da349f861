/*
 * Receives the outcome of an account fetch: either a parsed result or an error.
 */
package unnamed;

public interface AccountCallback {
    void onError(Exception exception);

    void onResult(AccountResult accountResult);
}
