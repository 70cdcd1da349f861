/*
 * Record holding one label string in slot 0, set directly or merged in from another record of the
 * same kind.
 */
package unnamed;

public final class LabelMessage extends RecordBase {
    private static int typeId = -1580905311;
    public LabelMessage() {
        super(-1);
        setFieldWithDefault(0, 0, false, null);
    }

    public final void setLabel(String label) {
        // Second argument is 0 for a null label and 1 otherwise.
        setField(0, (label == null ? 0 : 1), label);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // The incoming label goes first and the current one second. Only a non-null result is
        // stored, so a null merge leaves slot 0 unchanged.
        String mergeStringValue = (String) mergeObject(((LabelMessage) mergingRecord).getField(0), (String) getField(0));
        if (mergeStringValue != null) {
            setField(0, (mergeStringValue == null ? 0 : 1), mergeStringValue);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
