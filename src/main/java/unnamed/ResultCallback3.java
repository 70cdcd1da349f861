package unnamed;

/**
 * A single callback that receives a result together with its data.
 */
public interface ResultCallback3<D> {
    void onResult(Result<D> result, D data);
}
