/*
 * Converts feedback reason lists between JSON and maps or pairs of FeedbackReason lists. Parsing
 * treats each JSON key as a type; in the paired form it splits each type's object into
 * not_interested and report lists. Empty or missing lists become null and are left out of maps.
 * Serializing writes the same shapes back and omits null lists. JSON errors are swallowed, so
 * results hold whatever was built before the failure.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackReasons {
	private static final String TAG = FeedbackReasons.class.getSimpleName();

	public static Pair<Map<String, List<FeedbackReason>>, Map<String, List<FeedbackReason>>> parseReasonMaps(JSONObject content) {
		Map<String, List<FeedbackReason>> notInterested = new ArrayMap<>();
		Map<String, List<FeedbackReason>> report = new ArrayMap<>();
		Iterator<String> keys = content.keys();

		while (keys.hasNext()) {
			try {
				String type = keys.next();
				// A value that is not an object throws, and only that type is skipped.
				JSONObject feedbackJson = content.getJSONObject(type);
				Pair<List<FeedbackReason>, List<FeedbackReason>> pair = parseReasonPair(feedbackJson);

				// parseReasonPair gives null for a missing or empty array, so a type appears only
				// in the maps where it had reasons.
				if (pair.first != null) {
					notInterested.put(type, pair.first);
				}

				if (pair.second != null) {
					report.put(type, pair.second);
				}
			} catch (JSONException e) {
				// Skip
			}
		}

		return new Pair<>(notInterested, report);
	}

	public static Pair<List<FeedbackReason>, List<FeedbackReason>> parseReasonPair(JSONObject json) {
		JSONArray notInterestedJsonArray = json.optJSONArray("not_interested");
		List<FeedbackReason> notInterested = notInterestedJsonArray != null ? parseReasonList(notInterestedJsonArray) : null;
		JSONArray reportJsonArray = json.optJSONArray("report");
		List<FeedbackReason> report = reportJsonArray != null ? parseReasonList(reportJsonArray) : null;

		return new Pair<>(notInterested, report);
	}

	public static JSONObject toJson(List<FeedbackReason> notInterested, List<FeedbackReason> report) {
		JSONObject json = new JSONObject();

		// Both puts share one try, so a failure while writing not_interested also skips report.
		try {
			if (notInterested != null) {
				json.put("not_interested", reasonListToJsonArray(notInterested));
			}

			if (report != null) {
				json.put("report", reasonListToJsonArray(report));
			}
		} catch (JSONException e) {
			// Return the object as filled so far
		}

		return json;
	}

	public static Map<String, List<FeedbackReason>> parseReasonMap(JSONObject content) {
		Map<String, List<FeedbackReason>> feedbackReasons = new ArrayMap<>();
		Iterator<String> keys = content.keys();

		while (keys.hasNext()) {
			try {
				String type = keys.next();
				JSONArray jsonArray = content.getJSONArray(type);
				List<FeedbackReason> reasons = parseReasonList(jsonArray);

				if (reasons != null) {
					feedbackReasons.put(type, reasons);
				}
			} catch (JSONException e) {
				// Skip
			}
		}

		// An empty result becomes null, e.g. when every key held a non-array or an empty array.
		return feedbackReasons.isEmpty() ? null : feedbackReasons;
	}

	public static JSONObject mapToJson(Map<String, List<FeedbackReason>> reasonMap) {
		JSONObject reasonMapJson = new JSONObject();

		for (Map.Entry<String, List<FeedbackReason>> entry : reasonMap.entrySet()) {
			JSONArray reasonsJsonArray = reasonListToJsonArray(entry.getValue());

			try {
				reasonMapJson.put(entry.getKey(), reasonsJsonArray);
			} catch (JSONException e) {
				// Skip
			}
		}

		return reasonMapJson;
	}

	private static List<FeedbackReason> parseReasonList(JSONArray jsonArray) {
		List<FeedbackReason> reasons = new ArrayList<>(jsonArray.length());

		// The try wraps the whole loop, so the first element that fails ends parsing; e.g.
		// [object, 5, object] yields only one reason.
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				reasons.add(FeedbackReason.parse(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			// Do nothing and return what we've got so far
		}

		// An empty list becomes null so callers leave the type out.
		return reasons.isEmpty() ? null : reasons;
	}

	private static JSONArray reasonListToJsonArray(List<FeedbackReason> reasons) {
		JSONArray jsonArray = new JSONArray();

		// Stops at the first reason whose conversion throws and keeps the earlier ones.
		try {
			for (FeedbackReason reason : reasons) {
				jsonArray.put(FeedbackReason.toJson(reason));
			}
		} catch (JSONException e) {
			// Do nothing and return what we've got so far
		}

		return jsonArray;
	}
}
