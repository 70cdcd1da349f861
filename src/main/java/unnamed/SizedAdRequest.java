package unnamed;

/**
 * An ad loader whose slot value depends on the style of the originating placement.
 */
public final class SizedAdRequest extends AbstractAdLoader {

    /**
     * Both slot values are fixed once, at class initialisation, in this order.
     */
    public static final int smallSlot = IoUtils.nextViewType();
    public static final int largeSlot = IoUtils.nextViewType();

    private final int slot;

    public SizedAdRequest(EtapAdItem etapAd, AdPlacement adPlacement, ItemEventTracker stupidCallback, AdEvents adEvents) {
        super(etapAd, adPlacement, stupidCallback, adEvents);
        // Every style other than SMALL, including null, takes largeSlot.
        if (adPlacement.style == AdStyle.SMALL) {
            slot = smallSlot;
        } else {
            slot = largeSlot;
        }
    }

    @Override
    public final int getViewType() {
        return slot;
    }
}
