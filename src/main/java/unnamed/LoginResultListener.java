/*
 * Receives a LoginResult through its single onResult callback.
 */
package unnamed;

public interface LoginResultListener {

    void onResult(LoginResult loginResult);
}
