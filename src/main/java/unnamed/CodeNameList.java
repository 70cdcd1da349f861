/*
 * Pairs a label with a list of code/name entries. parseList builds that list from a JSON array,
 * keeping only objects that carry both fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of code/name pairs with a label.
 */
public final class CodeNameList {
    public final List<CodeName> entries;
    public final String label;

    public CodeNameList(List<CodeName> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public static List<CodeName> parseList(JSONArray jarray) throws JSONException {
        List<CodeName> list = new ArrayList<>(jarray.length());
        for (int i = 0; i < jarray.length(); i++) {
            JSONObject item = jarray.getJSONObject(i);
            String code = item.optString("code", null);
            String name = item.optString("name", null);
            // An item missing "code" or "name" is skipped rather than failing, so the list can be
            // shorter than the array, or empty. An element that is not an object still throws
            // JSONException from getJSONObject.
            CodeName entry = name != null && code != null ? new CodeName(code, name) : null;
            if (entry != null) {
                list.add(entry);
            }
        }
        return list;
    }
}
