/*
 * Holds an image URL with its width and height read from JSON. fromJson returns null instead of
 * throwing when any of the three fields is missing or has the wrong type.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageInfo2 {
    public final String url;
    public final int width;
    public final int height;

    private ImageInfo2(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public static ImageInfo2 fromJson(JSONObject json) {
        ImageInfo2 result;
        try {
            result = new ImageInfo2(
                json.getString("url"),
                json.getInt("width"),
                json.getInt("height"));
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }
}
