/*
 * Record with six slots: booleans in 0, 1, 3, 4 and 5 and a label string in 2. setBoolAt writes
 * any boolean slot by index, setLabel writes slot 2, and mergeFrom folds another settings record
 * in slot by slot, keeping the current value where the merge yields null.
 */
package unnamed;

public final class ToggleSettings extends RecordBase {
    private static int typeId = 643861530;
    public ToggleSettings() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
        setFieldWithDefault(4, 0, false, null);
        setFieldWithDefault(5, 0, false, null);
    }

    /**
     * The index is not checked. mergeFrom reads slot 2 as a String, so the indices that match its
     * casts are 0, 1, 3, 4 and 5.
     */
    public final void setBoolAt(int i, boolean z) {
        setField(i, 1, Boolean.valueOf(z));
    }

    public final void setLabel(String label) {
        // Second argument is 0 for a null label and 1 otherwise.
        setField(2, (label == null ? 0 : 1), label);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase mergingRecord) {
        // Throws ClassCastException for any other record type. Incoming values go first and
        // current ones second.
        ToggleSettings toggleSettings = (ToggleSettings) mergingRecord;
        Boolean bool = (Boolean) mergeObject(toggleSettings.getField(0), (Boolean) getField(0));
        if (bool != null) {
            setField(0, 1, bool);
        }
        bool = (Boolean) mergeObject(toggleSettings.getField(1), (Boolean) getField(1));
        if (bool != null) {
            setField(1, 1, bool);
        }
        String mergeStringValue = (String) mergeObject(toggleSettings.getField(2), (String) getField(2));
        if (mergeStringValue != null) {
            setField(2, (mergeStringValue != null ? 1 : 0), mergeStringValue);
        }
        bool = (Boolean) mergeObject(toggleSettings.getField(3), (Boolean) getField(3));
        if (bool != null) {
            setField(3, 1, bool);
        }
        bool = (Boolean) mergeObject(toggleSettings.getField(4), (Boolean) getField(4));
        if (bool != null) {
            setField(4, 1, bool);
        }
        bool = (Boolean) mergeObject(toggleSettings.getField(5), (Boolean) getField(5));
        if (bool != null) {
            setField(5, 1, bool);
        }
        return this;
    }

    @Override
    protected final int getTypeId() { return typeId; }
}
