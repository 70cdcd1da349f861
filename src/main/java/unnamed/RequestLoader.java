package unnamed;

import java.util.HashMap;

/**
 * Loads a value of type cls and reports it to the given RequestLoadCallback.
 */
public interface RequestLoader {
    <T> void load(String url, RequestLoadCallback<T> dataRequest, HashMap<String, String> headers, Class<T> cls, String contentType, String body);
}
