/*
 * Holds a LabelTriple in slot 0 and a StringPairRecord in slot 1. getfirst fills slot 0 from the
 * TypeRegistry on first use, mergeFrom merges the other pair's sub-records into this one via
 * mergeRecord, and mutuallyMerge writes copies of this pair's sub-records into another pair.
 */
package unnamed;

public final class MessagePair extends RecordBase {

    private static int typeId = -265275648;

    public MessagePair() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
    }

    // Returns the first sub-record, creating it from the registry when unset.
    public LabelTriple getfirst(TypeRegistry registry) {
        LabelTriple refed = (LabelTriple) getField(0);
        if (refed == null) {
            setField(0, 1, registry.createLabelTriple());
            // Re-reads the slot after storing rather than returning the created object, so the
            // caller gets what the slot actually holds.
            refed = (LabelTriple) getField(0);
        }
        return refed;
    }

    @Override
    public RecordBase mergeFrom(RecordBase other) {
        MessagePair that = (MessagePair) other;
        // The other pair's sub-record goes first and this one's second; a null result leaves the
        // slot unchanged.
        LabelTriple merged = (LabelTriple) mergeRecord((RecordBase) that.getField(0), (RecordBase) getField(0));
        if (merged != null) {
            setField(0, merged == null ? 0 : 1, merged);
        }
        StringPairRecord merged1 = (StringPairRecord) mergeRecord((RecordBase) that.getField(1), (RecordBase) getField(1));
        if (merged1 != null) {
            setField(1, merged1 == null ? 0 : 1, merged1);
        }
        return this;
    }

    // Copies every set sub-record, merged into a fresh one from the registry, into the given record.
    public MessagePair mutuallyMerge(MessagePair that, TypeRegistry registry) {
        if (getField(0) != null) {
            // copyTo is applied to a new registry-made object and its result is stored in the
            // target; slots that are null here leave the target's slot as it was.
            that.setField(0, 1, ((LabelTriple) getField(0)).copyTo(registry.createLabelTriple()));
        }
        if (getField(1) != null) {
            that.setField(1, 1, ((StringPairRecord) getField(1)).copyTo(registry.createStringPairRecord()));
        }
        return that;
    }

    @Override
    protected int getTypeId() {
        return typeId;
    }

}
