package unnamed;

import java.util.HashMap;

/**
 * Loads a value of type cls and reports it to the given RequestLoadCallback.
 */
public interface RequestLoader {
    <T> void load(String str, RequestLoadCallback<T> dataRequest, HashMap<String, String> map, Class<T> cls, String str2, String str3);
}
