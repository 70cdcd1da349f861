/*
 * One-field Message2 record holding a ViewMode. setMode stores the mode with marker 1, or 0 when
 * it is null, and mergeFrom keeps whichever value mergeValue picks from the incoming and current
 * field.
 */
package unnamed;

public final class EnumFieldRecord extends Message2 {
    private static int typeId = 1135922270;

    public EnumFieldRecord() {
        super(1);
        initField(0, 0, false, null);
    }

    @Override protected final int getTypeId() {
        return typeId;
    }

    public final void setMode(ViewMode entry) {
        setField(0, entry == null ? 0 : 1, entry);
    }

    @Override public final Message2 mergeFrom(Message2 inbox) {
        EnumFieldRecord inbox0 = (EnumFieldRecord) inbox;
        ViewMode bestResult0 = mergeValue(inbox0.getField(0), getField(0));
        // A null result leaves field 0 as it was.
        if (bestResult0 != null) {
            setField(0, bestResult0 == null ? 0 : 1, bestResult0);
        }
        return this;
    }

}
