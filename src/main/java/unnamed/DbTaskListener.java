package unnamed;

/**
 * Hears how a database task (ListenerTask) ended, on the thread that submitted it.
 */
public interface DbTaskListener<T> {
    void onSuccess(T result);

    void onFailure();
}
