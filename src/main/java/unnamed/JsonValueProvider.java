package unnamed;

/**
 * Something that writes itself back as the JSON value (a JSONObject or JSONArray) it was read from.
 */
public interface JsonValueProvider {
    Object toJsonValue();
}
