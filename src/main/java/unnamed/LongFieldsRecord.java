/*
 * Message2 record of ten Long slots, indices 0 to 9. mergeFrom walks the slots in order, asks
 * mergeLong to choose between the incoming and the current value, and stores any non-null choice
 * with marker 1; a null choice keeps the current slot. clearField resets one slot through
 * resetField.
 */
package unnamed;

public final class LongFieldsRecord extends Message2 {
    private static int typeId = -642679480;

    /**
     * Registers slots 0 through 9 with identical initial arguments; mergeFrom reads exactly these
     * ten.
     */
    public LongFieldsRecord() {
        super(1);
        initField(0, 0, false, null);
        initField(1, 0, false, null);
        initField(2, 0, false, null);
        initField(3, 0, false, null);
        initField(4, 0, false, null);
        initField(5, 0, false, null);
        initField(6, 0, false, null);
        initField(7, 0, false, null);
        initField(8, 0, false, null);
        initField(9, 0, false, null);
    }

    @Override protected final int getTypeId() {
        return typeId;
    }

    /**
     * The constructor registers indices 0 to 9 only.
     */
    public final void clearField(int field) {
        resetField(field);
    }

    @Override public final Message2 mergeFrom(Message2 inbox) {
        // The incoming record must be a LongFieldsRecord, or the cast throws ClassCastException.
        LongFieldsRecord inbox0 = (LongFieldsRecord) inbox;
        // Each slot is read as a Long, so every slot must hold a Long or null.
        Long inbox1 = (Long) inbox0.getField(0);
        Long local0 = (Long) getField(0);
        Long bestResult0 = mergeLong(inbox1, local0);
        // For example, if mergeLong returns 7 for slot 0, slot 0 becomes 7 whatever it held
        // before; if it returns null, slot 0 keeps its value.
        if (bestResult0 != null) {
            setField(0, 1, bestResult0);
        }
        // Slots 1 to 9 repeat the slot 0 merge in index order.
        Long inbox2 = (Long) inbox0.getField(1);
        Long local1 = (Long) getField(1);
        Long bestResult1 = mergeLong(inbox2, local1);
        if (bestResult1 != null) {
            setField(1, 1, bestResult1);
        }
        Long inbox3 = (Long) inbox0.getField(2);
        Long local2 = (Long) getField(2);
        Long bestResult2 = mergeLong(inbox3, local2);
        if (bestResult2 != null) {
            setField(2, 1, bestResult2);
        }
        Long inbox4 = (Long) inbox0.getField(3);
        Long local3 = (Long) getField(3);
        Long bestResult3 = mergeLong(inbox4, local3);
        if (bestResult3 != null) {
            setField(3, 1, bestResult3);
        }
        Long inbox5 = (Long) inbox0.getField(4);
        Long local4 = (Long) getField(4);
        Long bestResult4 = mergeLong(inbox5, local4);
        if (bestResult4 != null) {
            setField(4, 1, bestResult4);
        }
        Long inbox6 = (Long) inbox0.getField(5);
        Long local5 = (Long) getField(5);
        Long bestResult5 = mergeLong(inbox6, local5);
        if (bestResult5 != null) {
            setField(5, 1, bestResult5);
        }
        Long inbox7 = (Long) inbox0.getField(6);
        Long local6 = (Long) getField(6);
        Long bestResult6 = mergeLong(inbox7, local6);
        if (bestResult6 != null) {
            setField(6, 1, bestResult6);
        }
        Long inbox8 = (Long) inbox0.getField(7);
        Long local7 = (Long) getField(7);
        Long bestResult7 = mergeLong(inbox8, local7);
        if (bestResult7 != null) {
            setField(7, 1, bestResult7);
        }
        Long inbox9 = (Long) inbox0.getField(8);
        Long local8 = (Long) getField(8);
        Long bestResult8 = mergeLong(inbox9, local8);
        if (bestResult8 != null) {
            setField(8, 1, bestResult8);
        }
        Long inbox10 = (Long) inbox0.getField(9);
        Long local9 = (Long) getField(9);
        Long bestResult9 = mergeLong(inbox10, local9);
        if (bestResult9 != null) {
            setField(9, 1, bestResult9);
        }
        // Returns this record after merging in place.
        return this;
    }

}
