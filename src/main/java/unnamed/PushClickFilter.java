/*
 * Selects PushClickEvent instances, optionally narrowed to one campaign id read from
 * "data.campaign_id", and writes the same settings back as JSON. The id is compared with the
 * event's campaign id, which PushClickEvent decodes from Base64 and cuts at the first "_".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Predicates for selecting a {@link PushClickEvent}.
 */
public final class PushClickFilter implements Filter {

    // The campaign id.
    private String campaignId;

    /**
     * Leaves campaignId null, which makes the filter accept every PushClickEvent.
     */
    PushClickFilter() {
    }

    /**
     * Creates a filter from a Json object.
     *
     * @param json The json configuration of the filter.
     */
    public PushClickFilter(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // isNull is true both for an absent key and for JSON null, so either case keeps campaignId
        // null.
        if (data != null && !data.isNull("campaign_id")) {
            campaignId = data.optString("campaign_id", null);
        }
    }

    private JSONObject buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "push_click");

            // The "data" object is omitted when no campaign id is set, so the output is just
            // {"type":"push_click"}.
            if (campaignId != null) {
                JSONObject data = new JSONObject();
                data.putOpt("campaign_id", campaignId);
                json.putOpt("data", data);
            }

            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final boolean matches(Event event) {
        if (event instanceof PushClickEvent) {
            // A null or empty configured id accepts any push click event.
            if (StringUtils.isNullOrEmpty(this.campaignId)) {
                return true;
            } else {
                PushClickEvent pushClickEvent = (PushClickEvent) event;
                // An event whose decoding failed has a null campaign id and so never matches a
                // filter that has an id.
                return !StringUtils.isNullOrEmpty(pushClickEvent.campaignId) && pushClickEvent.campaignId.equals(this.campaignId);
            }
        }
        return false;
    }
    @Override
    public final Object toJsonValue() {
        return this.buildJson();
    }
}
