package unnamed;

/**
 * One ad slot of a SlotProvider: each getItem call gives the slot's ad, or null.
 */
public interface SlotSource {
    PlacedAd getItem();
}
