/*
 * Adapts a Facebook native ad to an ad list item. Its view type is chosen once, in the
 * constructor, from the placement's style.
 */
package unnamed;

public final class FacebookNativeAdItem extends AbstractAdLoader {
    public static final int TYPE_BIG = nextRequestId();
    public static final int TYPE_SMALL = nextRequestId();
    private final int viewType;

    public final FacebookNativeAd slot;

    @Override
    public final int getViewType() {
        return this.viewType;
    }

    public FacebookNativeAdItem(FacebookNativeAd slot, AdPlacement placement, ItemEventTracker listener, AdEvents events) {
        super(slot, placement, listener, events);
        // Only AdStyle.SMALL maps to TYPE_SMALL. Any other style, including null, is first turned
        // into BIG, so it maps to TYPE_BIG.
        this.viewType = (placement.style == AdStyle.SMALL ? placement.style : AdStyle.BIG) == AdStyle.SMALL ? TYPE_SMALL : TYPE_BIG;
        this.slot = slot;
    }
}
