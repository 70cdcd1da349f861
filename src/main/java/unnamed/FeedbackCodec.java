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
 * tag as FeedbackTag writes it. The first list holds the reasons a user can give, the second their names.
 */
final class FeedbackCodec {
    private FeedbackCodec() {
    }

    static Pair<List<FeedbackTag>, List<FeedbackTag>> decode(JSONObject json) throws JSONException {
        return new Pair<>(readTags(json.optJSONArray("reasons")), readTags(json.optJSONArray("reason_names")));
    }

    static Pair<List<FeedbackTag>, List<FeedbackTag>> fromJson(JSONObject json) throws JSONException {
        return decode(json);
    }

    /** The same lists as maps from each tag's id to its value, in order. */
    static Pair<Map<String, String>, Map<String, String>> parse(JSONObject json) throws JSONException {
        Pair<List<FeedbackTag>, List<FeedbackTag>> tags = decode(json);
        return new Pair<>(toMap(tags.first), toMap(tags.second));
    }

    /** Tags always serialise (their keys are fixed strings), so no JSONException reaches callers. */
    static JSONObject toJson(List<FeedbackTag> reasons, List<FeedbackTag> names) {
        try {
            return new JSONObject().put("reasons", writeTags(reasons)).put("reason_names", writeTags(names));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<FeedbackTag> readTags(JSONArray array) throws JSONException {
        List<FeedbackTag> tags = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            tags.add(FeedbackTag.fromJson(array.getJSONObject(i)));
        }
        return tags;
    }

    private static JSONArray writeTags(List<FeedbackTag> tags) throws JSONException {
        JSONArray array = new JSONArray();
        if (tags != null) {
            for (FeedbackTag tag : tags) {
                array.put(FeedbackTag.toJson(tag));
            }
        }
        return array;
    }

    private static Map<String, String> toMap(List<FeedbackTag> tags) {
        Map<String, String> map = new LinkedHashMap<>();
        for (FeedbackTag tag : tags) {
            map.put(tag.id, tag.value);
        }
        return map;
    }
}
