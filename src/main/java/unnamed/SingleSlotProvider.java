package unnamed;

/**
 * A SlotProvider with one slot, which is the provider itself.
 */
public abstract class SingleSlotProvider implements SlotProvider, SlotSource {
    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final SlotSource getSlot(int index) {
        return this;
    }
}
