/*
 * Card for an ad slot whose view type is an id taken once from AppUtils.ViewTypeIds when the class
 * loads.
 */
package unnamed;

public final class TypedAd extends Card {

    public static final int TYPE_ID = AppUtils.ViewTypeIds();

    TypedAd(int count, AdSource source, AdEventListener listener, CardTracker options) {
        super(null, count, source, listener, options);
    }

    @Override
    public final int getViewType() { return TYPE_ID; }
}
