/*
 * Parses one feed response object into final fields: a required request_id, an optional read-only
 * map of experiment ids to types, the article entries, and four optional titles or ids.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsfeedResponse {
	public final String requestId;
	public final Map<String, String> experiments;
	public final NewsfeedEntry[] articles;
	public final String title;
	public final String moreId;
	public final String moreTitle;
	public final String previewPageTitle;

	private NewsfeedResponse(String requestId, Map<String, String> experiments,
						   NewsfeedEntry[] articles, String title, String moreId, String moreTitle,
						   String previewPageTitle) {
		this.requestId = requestId;
		this.experiments = experiments;
		this.articles = articles;
		this.title = title;
		this.moreId = moreId;
		this.moreTitle = moreTitle;
		this.previewPageTitle = previewPageTitle;
	}

	/**
	 * Throws JSONException when request_id is missing; a response without experiments keeps
	 * experiments null rather than an empty map.
	 */
	public static NewsfeedResponse parse(JSONObject content) throws JSONException {
		String requestId = content.getString("request_id");

		Map<String, String> experiments = null;
		JSONObject experimentsJson = content.optJSONObject("experiments");

		if (experimentsJson != null) {
			HashMap<String, String> tmpExperiments = new HashMap<>(experimentsJson.length());
			Iterator<String> keys = experimentsJson.keys();

			while (keys.hasNext()) {
				String id = keys.next();
				String type = experimentsJson.optString(id);

				if (type != null) {
					tmpExperiments.put(id, type);
				}
			}

			// The map is wrapped read-only before it is stored in the final field.
			experiments = Collections.unmodifiableMap(tmpExperiments);
		}

		NewsfeedEntry[] articles = NewsfeedEntry.parseArticles(content, "articles");

		String title = content.optString("title");

		// optString gives an empty string for a missing key, so each of these four fields becomes
		// null when absent or empty; e.g. "more_id": "" gives moreId null.
		if (title != null && title.isEmpty()) {
			title = null;
		}

		String moreId = content.optString("more_id");

		if (moreId != null && moreId.isEmpty()) {
			moreId = null;
		}

		String moreTitle = content.optString("more_title");

		if (moreTitle != null && moreTitle.isEmpty()) {
			moreTitle = null;
		}

		String previewPageTitle = content.optString("preview_page_title");

		if (previewPageTitle != null && previewPageTitle.isEmpty()) {
			previewPageTitle = null;
		}

		return new NewsfeedResponse(requestId, experiments, articles, title, moreId, moreTitle,
				previewPageTitle);
	}
}
