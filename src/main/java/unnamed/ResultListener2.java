package unnamed;

/**
 * Single-method listener that receives a LoginResult.
 */
public interface ResultListener2 {

    void onResult(LoginResult loginResult);
}
