/*
 * Expands a shared JSON template into one placement per entry of its "pids" array. Each entry
 * inherits from the template any key it does not have itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdPlacementList<E extends AdPlacement> {
    public final List<E> placements;

    private AdPlacementList(List<E> list) throws JSONException {
        placements = Collections.unmodifiableList(list);
    }

    static <E extends AdPlacement> AdPlacementList<E> parseList(JSONObject json,
                                                                JsonItemParser<E> parser)
        throws JSONException {
        // Example: {"style":"big","pids":[{"pid":"a"},{"pid":"b","style":"small"}]} gives a with
        // style big and b with style small, because an entry's own values win.
        final JSONArray pids = json.getJSONArray("pids");
        if (pids.length() == 0) {
            throw new JSONException("no pids config list");
        }
        // Removed first so the array is not copied into every entry. This changes the caller's
        // object, and the entries are filled in place.
        json.remove("pids");
        final List<E> activations = new ArrayList<>(pids.length());
        for (int i = 0, n = pids.length(); i < n; ++i) {
            JSONObject o = pids.getJSONObject(i);
            for (final Iterator<String> it = json.keys(); it.hasNext(); ) {
                final String key = it.next();
                if (!o.has(key)) {
                    o.put(key, json.get(key));
                }
            }
            activations.add(parser.parse(o));
        }
        return new AdPlacementList<>(activations);
    }
}
