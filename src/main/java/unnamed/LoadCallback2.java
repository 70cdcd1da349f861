package unnamed;

/**
 * Hears whether a load succeeded.
 */
public interface LoadCallback2 {
    void onSuccess();

    void onFailure();
}
