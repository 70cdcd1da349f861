/*
 * Builds one JSON string when the object is constructed, describing this device and app together
 * with a batch of events. The client and load parameters are kept alongside the payload for
 * whoever sends it, and offline is always false from this constructor.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EventPayload {

	final NetworkClient connection;
	final FeedLoadParams config;
	final String payload;
	final boolean offline;

	EventPayload(NetworkClient connection, FeedLoadParams config, String oid, List<NewsRequestEvent> events) {
		this.connection = connection;
		this.config = config;
		this.offline = false;
		this.payload = buildPayload(oid, events);
	}

	/**
	 * Fields that are empty or unavailable are left out. If a JSONException is thrown, building
	 * stops at the failing field and the object built so far is still returned as a string.
	 */
	private static String buildPayload(String oid, List<NewsRequestEvent> events) {
		JSONObject obj = new JSONObject();
		try {
			if (!TextUtils.isEmpty(oid)) {
				obj.put("news_device_id", oid);
			}

			PackageInfo info = DeviceEnv.getOwnPackageInfo(AppServices.getAppContext());
			if (info != null) {
				obj.put("app_version", info.versionName);
			}

			obj.put("access_type", IoUtils.getAccessType());

			String androidId = DeviceEnv.getAndroidId();
			if (!TextUtils.isEmpty(androidId)) {
				obj.put("android_id", androidId);
			}

			obj.put("product", "mini");

			String clid = ObmlConfigFacade.getCookieClientId();
			// opera_id carries a hash of the encoded cookie client id rather than the raw id.
			String civid = IoUtils.hash(IoUtils.encode(clid));
			obj.put("opera_id", civid);

			obj.put("imei", AdIdUtils.getImei());

			obj.put("events", buildEvents(events));
		} catch (JSONException e) {
		}
		return obj.toString();
	}

	private static JSONArray buildEvents(List<NewsRequestEvent> events) throws JSONException {
		JSONArray array = new JSONArray();
		// Each event fills its own fresh object, and list order is kept.
		for (NewsRequestEvent in : events) {
			JSONObject out = new JSONObject();
			in.writeJson(out);
			array.put(out);
		}
		return array;
	}

}
