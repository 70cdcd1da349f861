package unnamed;

/** An ad to show in one slot: the provider that delivers it and the placement it fills. */
public final class NativeAd2 {
    public final AdInstance instance;
    public final AdPlacement placement;

    public NativeAd2(AdInstance instance, AdPlacement placement) {
        this.instance = instance;
        this.placement = placement;
    }
}
