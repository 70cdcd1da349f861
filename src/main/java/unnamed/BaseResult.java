package unnamed;

import java.io.Serializable;

/**
 * A news backend response: its result status and the data it carries.
 */
public class BaseResult<T> implements Serializable {
    public final ResultStatus result;
    public final T data;

    public BaseResult(ResultStatus result, T data) {
        this.result = result;
        this.data = data;
    }
}
