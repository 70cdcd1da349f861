/*
 * Article-page placement, parsed exactly like AdPlacement with the style read from the JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleAdPlacement extends AdPlacement {

    ArticleAdPlacement(JSONObject json) throws JSONException {
        super(json);
    }

}
