package unnamed;

/**
 * One login provider of the usage counters (MessageIndex.getProviders(), keyed by provider):
 * set(kind) marks that a login of that kind (0 or 1) happened with it.
 */
public final class ProviderRecord extends RecordBase {
    private static final int typeId = "ProviderRecord".hashCode();

    public ProviderRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
    }

    @Override
    protected final int getTypeId() {
        return typeId;
    }

    public final void set(int kind) {
        setField(kind, 1, true);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        ProviderRecord source = (ProviderRecord) other;
        for (int i = 0; i < 2; i++) {
            Boolean merged = mergeValue(source.<Boolean>getField(i), this.<Boolean>getField(i));
            if (merged != null) {
                setField(i, 1, merged);
            }
        }
        return this;
    }
}
