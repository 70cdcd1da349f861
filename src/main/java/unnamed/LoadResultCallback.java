package unnamed;

/**
 * Hears whether a load succeeded.
 */
public interface LoadResultCallback {
    void onSuccess();

    void onFailure();
}
