/*
 * Converts one value of type T to and from a JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

abstract interface JsonCodec<T>
{
    public abstract T fromJson(JSONObject json)
      throws JSONException;

    public abstract JSONObject toJson(T value)
      throws JSONException;
}
