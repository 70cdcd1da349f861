/*
 * Exposes an ad placement list as ad slots. The count is the number of placements, or 0 when the
 * list is null. Each slot asks the ad manager for its ad only when its item is read, and every
 * getSource call returns a new AdViewConfig.
 */
package unnamed;

public final class AdListSource implements SlotProvider {
    final AdPlacementList<AdPlacement> items;

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.placements.size();
    }

    @Override
    public final SlotSource getSlot(final int index) {
        return new SlotSource() {
            @Override
            public final PlacedAd getItem() {
                if (AdListSource.this.items == null) {
                    return null;
                }
                // Each call to getItem runs loadAd again for the placement at the captured index.
                // An index outside the list is caught only by List.get.
                return AppServices.getAdManager().loadAd(AdListSource.this.items.placements.get(index), null, null);
            }
        };
    }

    @Override
    public final ViewHolderFactory2 getSource() {
        return new AdViewConfig();
    }

    public AdListSource(AdPlacementList<AdPlacement> items) {
        this.items = items;
    }
}
