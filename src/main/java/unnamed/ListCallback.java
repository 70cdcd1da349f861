package unnamed;

import java.util.List;

/**
 * Hears the outcome of loading a list: the loaded items, or a failure.
 */
public interface ListCallback<T> {
    void onLoaded(List<T> items);

    void onFailed();
}
