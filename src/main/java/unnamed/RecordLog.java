package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A statistics record made of numbered lists of records (one list per kind of logged action).
 * Merging joins each list, the other record's entries first.
 */
abstract class RecordLog extends RecordBase {
    private final int size;

    RecordLog(int size) {
        super(1);
        this.size = size;
        for (int i = 0; i < size; i++) {
            setFieldWithDefault(i, 0, true, null);
        }
    }

    @Override
    protected final int getTypeId() {
        return getClass().getSimpleName().hashCode();
    }

    /** The list in field, created empty the first time. */
    protected final <T> List<T> list(int field) {
        List<T> list = getField(field);
        if (list == null) {
            list = new ArrayList<>();
            setField(field, 1, list);
        }
        return trackedList(field, list);
    }

    /** The record in field, made by the factory the first time. */
    protected final <T extends RecordBase> T obtain(int field, java.util.function.Supplier<T> factory) {
        if (getField(field) == null) {
            setField(field, 1, factory.get());
        }
        return getField(field);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        for (int i = 0; i < size; i++) {
            Object value = other.getField(i);
            if (value instanceof RecordBase) {
                value = mergeRecord((RecordBase) value, this.<RecordBase>getField(i));
            } else {
                value = mergeList((List<Object>) value, this.<List<Object>>getField(i));
            }
            if (value != null) {
                setField(i, 1, value);
            }
        }
        return this;
    }
}
