package unnamed;

import java.util.List;

/**
 * ValueResolver, EventCallback and TimedValueCallback extend this, so each must also implement
 * onResults.
 */
public interface ListCallback2 {
    /**
     * On results.
     *
     * @param results A list of {@link DataRecord}.
     */
    void onResults(List<DataRecord> results);
}
