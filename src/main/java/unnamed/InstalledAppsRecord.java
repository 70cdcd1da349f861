/*
 * Holds fourteen Boolean slots, indices 0 to 13, in a RecordBase. The constructor registers every
 * slot alike, setFlag writes any slot by index and isFlag11 reads slot 11. mergeFrom folds another
 * record's slots into this one through mergeValue, while mutuallyMerge pushes this record's
 * non-null slots into another record; they run in opposite directions, so the caller chooses which
 * record ends up changed.
 */
package unnamed;

public final class InstalledAppsRecord extends RecordBase {

    /**
     * Class-wide id returned by getTypeId, shared by every instance.
     */
    private static int typeId = 1308754752;

    public InstalledAppsRecord() {
        // Each slot gets the same registration, with 0 as the middle argument and a null value,
        // whereas later writes pass 1.
        super(1);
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
    }

    public boolean isFlag11() {
        // Slot 11 is the only slot with its own getter; the others are reached by index through
        // setFlag, mergeFrom and mutuallyMerge.
        return getBoolean(11, true);
    }

    public void setFlag(int index, boolean value) {
        // No range check is made here; the index goes straight to setField, so keeping it within
        // the registered slots 0 to 13 is up to the caller.
        setField(index, 1, value);
    }

    @Override
    public RecordBase mergeFrom(RecordBase other) {
        // The cast throws ClassCastException if other is not an InstalledAppsRecord.
        InstalledAppsRecord that = (InstalledAppsRecord) other;
        // For each slot the other record's value goes first and this record's second; a null
        // result leaves the slot as it was and a non-null one overwrites it, slot by slot from 0
        // to 13.
        Boolean merged = mergeValue(that.getField(0), getField(0));
        if (merged != null) {
            setField(0, 1, merged);
        }
        Boolean merged2 = mergeValue(that.getField(1), getField(1));
        if (merged2 != null) {
            setField(1, 1, merged2);
        }
        Boolean merged3 = mergeValue(that.getField(2), getField(2));
        if (merged3 != null) {
            setField(2, 1, merged3);
        }
        Boolean merged4 = mergeValue(that.getField(3), getField(3));
        if (merged4 != null) {
            setField(3, 1, merged4);
        }
        Boolean merged5 = mergeValue(that.getField(4), getField(4));
        if (merged5 != null) {
            setField(4, 1, merged5);
        }
        Boolean merged6 = mergeValue(that.getField(5), getField(5));
        if (merged6 != null) {
            setField(5, 1, merged6);
        }
        Boolean merged7 = mergeValue(that.getField(6), getField(6));
        if (merged7 != null) {
            setField(6, 1, merged7);
        }
        Boolean merged8 = mergeValue(that.getField(7), getField(7));
        if (merged8 != null) {
            setField(7, 1, merged8);
        }
        Boolean merged9 = mergeValue(that.getField(8), getField(8));
        if (merged9 != null) {
            setField(8, 1, merged9);
        }
        Boolean merged10 = mergeValue(that.getField(9), getField(9));
        if (merged10 != null) {
            setField(9, 1, merged10);
        }
        Boolean merged11 = mergeValue(that.getField(10), getField(10));
        if (merged11 != null) {
            setField(10, 1, merged11);
        }
        Boolean merged12 = mergeValue(that.getField(11), getField(11));
        if (merged12 != null) {
            setField(11, 1, merged12);
        }
        Boolean merged13 = mergeValue(that.getField(12), getField(12));
        if (merged13 != null) {
            setField(12, 1, merged13);
        }
        Boolean merged14 = mergeValue(that.getField(13), getField(13));
        if (merged14 != null) {
            setField(13, 1, merged14);
        }
        // Returns this rather than a copy, so the receiver carries the merged state.
        return this;
    }

    // Copies every set flag into the given record.
    public InstalledAppsRecord mutuallyMerge(InstalledAppsRecord that) {
        // If slot 3 is true here and false in that, that ends with true, while a slot that is null
        // here leaves that's value in place.
        if (getField(0) != null) {
            that.setField(0, 1, (Boolean) getField(0));
        }
        if (getField(1) != null) {
            that.setField(1, 1, (Boolean) getField(1));
        }
        if (getField(2) != null) {
            that.setField(2, 1, (Boolean) getField(2));
        }
        if (getField(3) != null) {
            that.setField(3, 1, (Boolean) getField(3));
        }
        if (getField(4) != null) {
            that.setField(4, 1, (Boolean) getField(4));
        }
        if (getField(5) != null) {
            that.setField(5, 1, (Boolean) getField(5));
        }
        if (getField(6) != null) {
            that.setField(6, 1, (Boolean) getField(6));
        }
        if (getField(7) != null) {
            that.setField(7, 1, (Boolean) getField(7));
        }
        if (getField(8) != null) {
            that.setField(8, 1, (Boolean) getField(8));
        }
        if (getField(9) != null) {
            that.setField(9, 1, (Boolean) getField(9));
        }
        if (getField(10) != null) {
            that.setField(10, 1, (Boolean) getField(10));
        }
        if (getField(11) != null) {
            that.setField(11, 1, (Boolean) getField(11));
        }
        if (getField(12) != null) {
            that.setField(12, 1, (Boolean) getField(12));
        }
        if (getField(13) != null) {
            that.setField(13, 1, (Boolean) getField(13));
        }
        // Returns the target, not this, so chained calls continue on the changed record.
        return that;
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

}
