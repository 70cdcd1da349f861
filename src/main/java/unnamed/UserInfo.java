/*
 * Represents a comment author and converts users to and from JSON objects and arrays. equals and
 * hashCode use userId alone, so users with the same id but different names or portraits are equal.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {

	public final String userId;

	public final String userName;

	public final String portrait;

	public UserInfo(String id, String name, String portrait) {
		this.userId = id;
		// name and portrait go through AppUtils.nullToEmpty; userId is kept as given and must be
		// non-null for equals and hashCode.
		this.userName = AppUtils.nullToEmpty(name);
		this.portrait = AppUtils.nullToEmpty(portrait);
	}

	// Placeholder user carrying the local user's display name
	public static UserInfo createFake() {
		// The id "FAKE" is the one isFake tests for; no portrait is given.
		return new UserInfo("FAKE", SyncManager.getSyncUserName(), null);
	}

	public static UserInfo fromJson(JSONObject data) throws JSONException {
		String id = data.getString("id");
		// A missing id makes getString throw, and an empty one is rejected here; name and portrait
		// use optString and default to empty strings.
		if (TextUtils.isEmpty(id)) {
			throw new JSONException("id can't be empty for a user");
		}
		return new UserInfo(id, data.optString("name"), data.optString("portrait"));
	}

	public static List<UserInfo> fromJsonArray(JSONArray users) throws JSONException {
		// One bad entry makes the whole call throw, so no partial list is returned.
		List<UserInfo> userList = new ArrayList<>(users.length());
		for (int i = 0; i < users.length(); i++) {
			userList.add(fromJson(users.getJSONObject(i)));
		}
		return userList;
	}

	public static JSONArray toJsonArray(List<UserInfo> users) throws JSONException {
		JSONArray jsonArray = new JSONArray();
		for (UserInfo user : users) {
			jsonArray.put(toJson(user));
		}
		return jsonArray;
	}

	public static boolean isFake(UserInfo userInfo) {
		// Written as "FAKE".equals, so a null userId gives false rather than throwing.
		return "FAKE".equals(userInfo.userId);
	}

	public static JSONObject toJson(UserInfo user) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", user.userId);
		jsonObject.put("name", user.userName);
		jsonObject.put("portrait", user.portrait);
		return jsonObject;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserInfo that = (UserInfo) o;
		return userId.equals(that.userId);
	}

	@Override
	public final int hashCode() {
		return userId.hashCode();
	}
}
