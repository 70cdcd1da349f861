/*
 * Holds five String slots, indices 0 to 4. mergeFrom pulls another record's strings into this one
 * through mergeValue, and mutuallyMerge pushes this record's non-null strings into another record,
 * leaving this one unchanged.
 */
package unnamed;

public final class StringFields5 extends RecordBase {

    private static int typeId = -1225232763;

    public StringFields5() {
        super(1);
        // Unlike the Boolean and Long records, each slot here is registered with true as the third
        // argument.
        setFieldWithDefault(0, 0, true, null);
        setFieldWithDefault(1, 0, true, null);
        setFieldWithDefault(2, 0, true, null);
        setFieldWithDefault(3, 0, true, null);
        setFieldWithDefault(4, 0, true, null);
    }

    @Override
    public RecordBase mergeFrom(RecordBase other) {
        StringFields5 that = (StringFields5) other;
        // The other record's string goes first and this one's second; only a non-null result
        // replaces slot 0, and the same holds for slots 1 to 4.
        String merged = mergeValue(that.getField(0), getField(0));
        if (merged != null) {
            setField(0, merged == null ? 0 : 1, merged);
        }
        String merged2 = mergeValue(that.getField(1), getField(1));
        if (merged2 != null) {
            setField(1, merged2 == null ? 0 : 1, merged2);
        }
        String merged3 = mergeValue(that.getField(2), getField(2));
        if (merged3 != null) {
            setField(2, merged3 == null ? 0 : 1, merged3);
        }
        String merged4 = mergeValue(that.getField(3), getField(3));
        if (merged4 != null) {
            setField(3, merged4 == null ? 0 : 1, merged4);
        }
        String merged5 = mergeValue(that.getField(4), getField(4));
        if (merged5 != null) {
            setField(4, merged5 == null ? 0 : 1, merged5);
        }
        return this;
    }

    // Copies every set string into the given record.
    public StringFields5 mutuallyMerge(StringFields5 that) {
        // A null slot here is skipped, so the target keeps its own string; with slot 2 set here
        // and unset in that, that gains it, while slot 4 unset here leaves that's slot 4 alone.
        if (getField(0) != null) {
            that.setField(0, 1, (String) getField(0));
        }
        if (getField(1) != null) {
            that.setField(1, 1, (String) getField(1));
        }
        if (getField(2) != null) {
            that.setField(2, 1, (String) getField(2));
        }
        if (getField(3) != null) {
            that.setField(3, 1, (String) getField(3));
        }
        if (getField(4) != null) {
            that.setField(4, 1, (String) getField(4));
        }
        // Returns the target so calls chain on the changed record.
        return that;
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

}
