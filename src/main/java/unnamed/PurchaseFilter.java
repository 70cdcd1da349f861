/*
 * Selects PurchaseEvent instances, optionally narrowed to one product id read from
 * "data.product_id", and writes the same settings back as JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Predicates for selecting a {@link PurchaseEvent}.
 */
public final class PurchaseFilter implements Filter {

    // The product id.
    String productId;

    /**
     * Leaves productId null, which makes the filter accept every PurchaseEvent.
     */
    PurchaseFilter() {
    }

    /**
     * Creates a filter from a Json object.
     *
     * @param json The json configuration of the filter.
     */
    public PurchaseFilter(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // isNull is true both for an absent key and for JSON null, so either case keeps productId
        // null.
        if (data != null && !data.isNull("product_id")) {
            productId = data.optString("product_id", null);
        }
    }

    private JSONObject buildJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "purchase");

            // The "data" object is written only when a product id is set, so a filter without one
            // serialises to just {"type":"purchase"}.
            if (productId != null) {
                JSONObject data = new JSONObject();
                data.putOpt("product_id", productId);
                json.putOpt("data", data);
            }

            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final boolean matches(Event event) {
        if (event instanceof PurchaseEvent) {
            // A null or empty configured id accepts any purchase; for example, an id of "" matches
            // an event with product id "p1".
            if (StringUtils.isNullOrEmpty(this.productId)) {
                return true;
            } else {
                PurchaseEvent purchaseEvent = (PurchaseEvent) event;
                // An event without a product id never matches a filter that has one.
                return !StringUtils.isNullOrEmpty(purchaseEvent.productId) && purchaseEvent.productId.equals(this.productId);
            }
        }
        return false;
    }
    @Override
    public final Object toJsonValue() {
        return this.buildJson();
    }
}
