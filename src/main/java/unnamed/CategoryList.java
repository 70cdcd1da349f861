/*
 * Turns a JSON array of category objects into a list of Category values, skipping any element that
 * is not an object or lacks id or name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryList {
	public final List<Category> categories;

	private CategoryList(List<Category> categories) {
		this.categories = categories;
	}

	public static CategoryList parse(JSONArray content) {
		List<Category> categories = new ArrayList<>(content.length());

		for (int i = 0; i < content.length(); ++i) {
			try {
				JSONObject categoryJson = content.getJSONObject(i);
				String code = categoryJson.getString("id");
				String name = categoryJson.getString("name");
				// Absent thumbnail and location keys give null for the two list ids, and a missing
				// subscribed flag gives false.
				String followListId = categoryJson.optString("thumbnail", null);
				String allListId = categoryJson.optString("location", null);
				boolean subscribed = categoryJson.optBoolean("subscribed");

				categories.add(new Category(code, name, followListId, allListId, subscribed));
			} catch (JSONException e) {
				// Skip the current category and go for the next one
			}
		}

		return new CategoryList(categories);
	}
}
