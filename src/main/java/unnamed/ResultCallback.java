package unnamed;

/**
 * Receives a CardAdapterBase result.
 */
public interface ResultCallback {
    void onResult(CardAdapterBase result);
}
