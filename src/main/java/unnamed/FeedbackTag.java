/*
 * Holds one feedback tag of five strings and converts it to and from a JSON object with the keys
 * id, value, content, text and description.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackTag {
	private static final String TAG = FeedbackTag.class.getSimpleName();
	public final String id;
	public final String value;
	public final String content;
	public final String text;
	public final String description;

	public FeedbackTag(String id, String value, String content) {
		// text and description stay null here; in toJson, JSONObject.put with a null value removes
		// the key, so such a tag is written without them.
		this(id, value, content, null, null);
	}

	private FeedbackTag(String id, String value, String content, String text, String description) {
		this.id = id;
		this.value = value;
		this.content = content;
		this.text = text;
		this.description = description;
	}

	public static FeedbackTag fromJson(JSONObject data) throws JSONException {
		// Only id is required; the other keys use optString, so a missing one reads as an empty
		// string, not null.
		String id = data.getString("id");
		String key = data.optString("value");
		String content = data.optString("content");
		String text = data.optString("text");
		String description = data.optString("description");
		return new FeedbackTag(id, key, content, text, description);
	}

	public static JSONObject toJson(FeedbackTag tag) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", tag.id);
		jsonObject.put("value", tag.value);
		jsonObject.put("content", tag.content);
		jsonObject.put("text", tag.text);
		jsonObject.put("description", tag.description);
		return jsonObject;
	}
}
