package unnamed;

/**
 * Ad entry with its own view type id, fixed once when the class loads.
 */
public final class TypedAd extends BaseAd {

    public static final int TYPE_ID = AppUtils.ViewTypeIds();

    TypedAd(int count, AdSource source, AdEventListener listener, AdOptions options) {
        super(null, count, source, listener, options);
        // The options argument is replaced here, so every TypedAd uses AdOptionsDefaults.DEFAULT.
        this.options = AdOptionsDefaults.DEFAULT;
    }

    @Override
    public final int getType() { return TYPE_ID; }
}
