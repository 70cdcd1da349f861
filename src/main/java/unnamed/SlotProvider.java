package unnamed;

/**
 * The ad slots of a list (AdListSource: one per configured placement; SingleSlotProvider: one),
 * and the factory of the views that show their ads.
 */
public interface SlotProvider {
    int getCount();

    SlotSource getSlot(int index);

    ViewHolderFactory2 getSource();
}
