package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The data an event carries, as named values.
 */
public final class EventData {
    final Map<String, Object> values = new HashMap<>();
}
