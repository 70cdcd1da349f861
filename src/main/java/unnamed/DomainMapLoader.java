/*
 * Parses the tracker_domains string resource as JSON. It maps each key of its "domains" object to
 * a DomainEntry holding that key and its integer.
 */
package unnamed;

import android.util.Log;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

final class DomainMapLoader extends LazyValue {
	final DomainManager manager;

	DomainMapLoader(DomainManager domainManager) {
		this.manager = domainManager;
	}

	private static SortedMap<String, DomainEntry> loadDomains() {
		// A TreeMap keeps the domains sorted by key.
		SortedMap<String, DomainEntry> treeMap = new TreeMap<>();
		try {
			JSONObject jSONObject = new JSONObject(AppContext.getContext().getResources().getString(R.string.tracker_domains)).getJSONObject("domains");
			Iterator<String> keys = jSONObject.keys();
			while (keys.hasNext()) {
				String next = keys.next();
				int i = jSONObject.getInt(next);
				treeMap.put(next, new DomainEntry(next, i));
			}
		} catch (JSONException e) {
			Log.e("DomainManager", "Failed to load domain data");
		}
		return treeMap;
	}

	@Override
	protected final Object create() {
		return loadDomains();
	}
}
