package unnamed;

/** A slot reference record of the older statistics version (ExtensionFactory.newSlotRef); no writer in the build sets fields of it. */
public final class SlotRef extends ValueRecord {
    public SlotRef() {
        super(0);
    }
}
