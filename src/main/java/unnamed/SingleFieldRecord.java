/*
 * One-field Message2 record holding an EventAction. setEntry stores it with marker 1, or 0 when it
 * is null, and mergeFrom keeps whichever value mergeValue picks from the incoming and current
 * field.
 */
package unnamed;

public final class SingleFieldRecord extends Message2 {
    private static int typeId = 732020579;

    public SingleFieldRecord() {
        super(-1);
        initField(0, 0, false, null);
    }

    @Override protected final int getTypeId() {
        return typeId;
    }

    public final void setEntry(EventAction entry) {
        setField(0, entry == null ? 0 : 1, entry);
    }

    @Override public final Message2 mergeFrom(Message2 inbox) {
        SingleFieldRecord inbox0 = (SingleFieldRecord) inbox;
        EventAction bestResult0 = mergeValue(inbox0.getField(0), getField(0));
        // A null result leaves field 0 unchanged.
        if (bestResult0 != null) {
            setField(0, bestResult0 == null ? 0 : 1, bestResult0);
        }
        return this;
    }

}
