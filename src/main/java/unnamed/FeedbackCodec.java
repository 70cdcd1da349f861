package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes "feedback_reason_v2": {"reasons": [tag, ...], "reason_names": [tag, ...]}, each
 * tag as Tag2 writes it. The first list holds the reasons a user can give, the second their names.
 */
final class FeedbackCodec {
    private FeedbackCodec() {
    }

    static Pair<List<Tag2>, List<Tag2>> decode(JSONObject json) throws JSONException {
        return new Pair<>(readTags(json.optJSONArray("reasons")), readTags(json.optJSONArray("reason_names")));
    }

    static Pair<List<Tag2>, List<Tag2>> fromJson(JSONObject json) throws JSONException {
        return decode(json);
    }

    /** The same lists as maps from each tag's id to its value, in order. */
    static Pair<Map<String, String>, Map<String, String>> parse(JSONObject json) throws JSONException {
        Pair<List<Tag2>, List<Tag2>> tags = decode(json);
        return new Pair<>(toMap(tags.first), toMap(tags.second));
    }

    /** Tags always serialise (their keys are fixed strings), so no JSONException reaches callers. */
    static JSONObject toJson(List<Tag2> reasons, List<Tag2> names) {
        try {
            return new JSONObject().put("reasons", writeTags(reasons)).put("reason_names", writeTags(names));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Tag2> readTags(JSONArray array) throws JSONException {
        List<Tag2> tags = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            tags.add(Tag2.fromJson(array.getJSONObject(i)));
        }
        return tags;
    }

    private static JSONArray writeTags(List<Tag2> tags) throws JSONException {
        JSONArray array = new JSONArray();
        if (tags != null) {
            for (Tag2 tag : tags) {
                array.put(Tag2.toJson(tag));
            }
        }
        return array;
    }

    private static Map<String, String> toMap(List<Tag2> tags) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Tag2 tag : tags) {
            map.put(tag.id, tag.value);
        }
        return map;
    }
}
