package unnamed;

import java.util.HashMap;

/**
 * Loads a value of type cls and reports it to the given DataRequest2.
 */
public interface RequestLoader {
    <T> void load(String str, DataRequest2<T> dataRequest, HashMap<String, String> map, Class<T> cls, String str2, String str3);
}
