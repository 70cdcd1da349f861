package unnamed;

/** An ad to show in one slot: the provider that delivers it and the placement it fills. */
public final class PlacedAd {
    public final AdInstance instance;
    public final AdPlacement placement;

    public PlacedAd(AdInstance instance, AdPlacement placement) {
        this.instance = instance;
        this.placement = placement;
    }
}
