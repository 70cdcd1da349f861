package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a comment count request: the article's news id and entry id.
 */
final class CountRequestBody {
    final String nid;
    final String eid;

    CountRequestBody(String nid, String eid) {
        this.nid = nid;
        this.eid = eid;
    }

    String toJson() throws JSONException {
        return new JSONObject().put("nid", nid).put("eid", eid).toString();
    }
}
