package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consent ("for your information") message from the server: a title, the consent text, its
 * id, and an optional JSON model with the privacy link ("url") and the four consent purposes
 * ("purpose1" to "purpose4"). A consent text that is a URL points at the terms.
 */
public final class ConsentData {
    public final String title;
    public final String consentString;
    public final int id;
    public final String url;
    public final boolean purpose1;
    public final boolean purpose2;
    public final boolean purpose3;
    public final boolean purpose4;

    public ConsentData(String title, String consentString, int id, String jsonModel) {
        this.title = title;
        this.consentString = consentString;
        this.id = id;
        JSONObject model = new JSONObject();
        if (jsonModel != null) {
            try {
                model = new JSONObject(jsonModel);
            } catch (JSONException e) {
                // A malformed model counts as none.
            }
        }
        url = model.optString("url", null);
        purpose1 = model.optBoolean("purpose1");
        purpose2 = model.optBoolean("purpose2");
        purpose3 = model.optBoolean("purpose3");
        purpose4 = model.optBoolean("purpose4");
    }
}
