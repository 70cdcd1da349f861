/*
 * Holds fifteen slots, 0 to 14, of mixed type: Longs in 0, 2, 7, 8 and 10, Strings in 3 and 11, an
 * Integer in 4, Booleans in 5 and 6, and object values in 1, 9, 12, 13 and 14. Typed setters cover
 * single slots, while setFlag, setText and setLong take an index, so the caller must pick a slot
 * whose type matches what mergeFrom casts it to.
 */
package unnamed;

public final class TrackRecord extends RecordBase {

    private static int typeHash = -73264239;

    /**
     * Object setters store null with flag 0 and any other value with flag 1.
     */
    public final void setHeader(AudioSpec value) { setField(1, value == null ? 0 : 1, value); }

    public final void setBody(Body value) { setField(9, value == null ? 0 : 1, value); }

    public final void setFooter2(Footer value) { setField(12, value == null ? 0 : 1, value); }

    public final void setTrailer(Footer value) { setField(13, value == null ? 0 : 1, value); }

    public final void setBadge(Badge value) { setField(14, value == null ? 0 : 1, value); }

    /**
     * Slot 4 is boxed as an Integer, matching the mergeInteger call in mergeFrom.
     */
    public final void setThing(int value) { setField(4, 1, Integer.valueOf(value)); }

    /**
     * The index is not checked; a Boolean placed in a slot that mergeFrom casts to Long or Integer
     * makes that cast throw ClassCastException.
     */
    public final void setFlag(int index, boolean value) { setField(index, 1, Boolean.valueOf(value)); }

    // Fields 3 and 11 get a zero flag when the value is null.
    public final void setText(int index, String value) {
        // Any other index gets flag 1 even when value is null, so setText(3, null) writes flag 0
        // but the same call with another index writes flag 1.
        switch (index) {
            case 3:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 11:
                setField(index, value != null ? 1 : 0, value);
                break;
            default:
                setField(index, 1, value);
                break;
        }
    }

    /**
     * Long values belong in slots 0, 2, 7, 8 or 10, the ones mergeFrom reads as Long.
     */
    public final void setLong(int index, long value) { setField(index, 1, Long.valueOf(value)); }

    public TrackRecord() {
        // Passes -1 to the base constructor, where the other records shown pass 1.
        super(-1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
        setFieldWithDefault(4, 0, false, null);
        setFieldWithDefault(5, 0, false, null);
        setFieldWithDefault(6, 0, false, null);
        setFieldWithDefault(7, 0, false, null);
        setFieldWithDefault(8, 0, false, null);
        setFieldWithDefault(9, 0, false, null);
        setFieldWithDefault(10, 0, false, null);
        setFieldWithDefault(11, 0, false, null);
        setFieldWithDefault(12, 0, false, null);
        setFieldWithDefault(13, 0, false, null);
        setFieldWithDefault(14, 0, false, null);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        TrackRecord that = (TrackRecord) other;
        Long l0 = mergeLong((Long) that.getField(0), (Long) getField(0));
        if (l0 != null) setField(0, 1, l0);
        AudioSpec a1 = mergeObject(that.getField(1), getField(1));
        if (a1 != null) setField(1, 1, a1);
        Long l2 = mergeLong((Long) that.getField(2), (Long) getField(2));
        if (l2 != null) setField(2, 1, l2);
        String s3 = mergeObject(that.getField(3), getField(3));
        if (s3 != null) setField(3, 1, s3);
        Integer i4 = mergeInteger((Integer) that.getField(4), (Integer) getField(4));
        if (i4 != null) setField(4, 1, i4);
        Boolean b5 = mergeObject(that.getField(5), getField(5));
        if (b5 != null) setField(5, 1, b5);
        Boolean b6 = mergeObject(that.getField(6), getField(6));
        if (b6 != null) setField(6, 1, b6);
        Long l7 = mergeLong((Long) that.getField(7), (Long) getField(7));
        if (l7 != null) setField(7, 1, l7);
        Long l8 = mergeLong((Long) that.getField(8), (Long) getField(8));
        if (l8 != null) setField(8, 1, l8);
        Body b9 = mergeObject(that.getField(9), getField(9));
        if (b9 != null) setField(9, 1, b9);
        Long l10 = mergeLong((Long) that.getField(10), (Long) getField(10));
        if (l10 != null) setField(10, 1, l10);
        String s11 = mergeObject(that.getField(11), getField(11));
        if (s11 != null) setField(11, 1, s11);
        // The two Footer slots are merged with mergeRecord after a cast to RecordBase; the other
        // object slots use mergeObject.
        Footer f12 = (Footer) mergeRecord((RecordBase) that.getField(12), (RecordBase) getField(12));
        if (f12 != null) setField(12, 1, f12);
        Footer f13 = (Footer) mergeRecord((RecordBase) that.getField(13), (RecordBase) getField(13));
        if (f13 != null) setField(13, 1, f13);
        Badge b14 = mergeObject(that.getField(14), getField(14));
        if (b14 != null) setField(14, 1, b14);
        return this;
    }

    @Override
    protected final int getTypeId() {
        return typeHash;
    }
}
