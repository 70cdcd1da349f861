/*
 * GoogleTokenTask reports here either the fetched token or the exception that stopped the fetch.
 */
package unnamed;

public interface TokenCallback {
    void onSuccess(String token);
    void onError(Exception e);
}
