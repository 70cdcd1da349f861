/*
 * Collects key-value parameters into a HashMap, where a repeated key keeps only its last value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ParamMap implements ParamSink {

    public final Map<String, String> params;

    {
        params = new HashMap<String, String>();
    }

    public final void put(String key, String value) {
        this.params.put(key, value);
    }

}
