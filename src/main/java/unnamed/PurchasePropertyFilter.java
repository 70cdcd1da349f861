/*
 * Matches a PurchaseEvent only when its product id equals the configured one and the inherited
 * property filter tree also matches. Parsing and serialising extend the parent's, sharing the same
 * "data" object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Predicates for selecting a {@link PurchaseEvent}.
 */
public final class PurchasePropertyFilter extends PropertyFilters {
    private static final String TAG = LogUtil.tagFor(PurchasePropertyFilter.class);

    private String productId;

    public PurchasePropertyFilter(JSONObject json) throws JSONException {
        // The parent constructor parses "data.property_filters" first and throws JSONException if
        // it is missing.
        super(json);

        // getString throws when "product_id" is absent, so the id is required here, unlike in
        // PurchaseFilter.
        this.productId = json.getJSONObject("data")
                .getString("product_id");
    }

    @Override
    public final JSONObject toJson() {
        // Adds the type and product id to the parent's JSON, writing product_id into the same
        // "data" object that holds property_filters.
        JSONObject json = super.toJson();

        try {
            json.put("type", "purchase_property");

            JSONObject data = json.getJSONObject("data");
            data.put("product_id", this.productId);
            json.put("data", data);
        } catch (JSONException e) {
            LogUtil.log(TAG, "Caught exception creating Json.", e);
        }

        return json;
    }

    @Override
    public final boolean matches(Event event) {
        if (event instanceof PurchaseEvent) {
            // Unlike PurchaseFilter, an empty configured id matches no event at all.
            if (StringUtils.isNullOrEmpty(this.productId)) {
                return false;
            } else {
                PurchaseEvent purchaseEvent = (PurchaseEvent) event;
                // Property filters are evaluated only after the product id check passes, because
                // && stops at the first false.
                return !StringUtils.isNullOrEmpty(purchaseEvent.productId) &&
                        purchaseEvent.productId.equals(this.productId) &&
                        super.matches(event);
            }
        }
        return false;
    }

    @Override
    public final Object toJsonValue() {
        return this.toJson();
    }
}
