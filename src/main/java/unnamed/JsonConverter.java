/*
 * Converts instances of T to and from org.json objects; either direction may throw JSONException.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

interface JsonConverter<T> extends JsonCodec<T> {

    T fromJson(@NonNull JSONObject json) throws JSONException;

    JSONObject toJson(@NonNull T instance) throws JSONException;
}
