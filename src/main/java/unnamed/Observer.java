package unnamed;

/**
 * 用来接收值的变化
 * @param <T>
 */
public interface Observer<T> {

    void onChanged(T newValue);

    /**
     * ObservableValue re-registers with its source when this is called.
     */
    void onReset();
}
