package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * The name some records give {@link RecordBase}, with the older names of its field methods. A
 * record sent on its own (BinaryUploadRequest) is framed by its type id and, when not negative,
 * its version.
 */
public abstract class Message2 extends RecordBase {
    public final int messageType;
    public final int optionalValue;

    protected Message2(int version) {
        super(version);
        messageType = getTypeId();
        optionalValue = version;
    }

    /** Merges a record of the same class into this one and returns this. */
    public abstract Message2 mergeFrom(Message2 other);

    @Override
    protected final RecordBase mergeFrom(RecordBase previous) {
        return mergeFrom((Message2) previous);
    }

    public static void writeValue(OutputStream stream, long value) throws IOException {
        writeVarint(stream, value);
    }

    protected final void initField(int fieldIndex, int tag, boolean isDefault, Object defaultValue) {
        setFieldWithDefault(fieldIndex, tag, isDefault, defaultValue);
    }

    protected final void defineField(int fieldIndex, int tag, boolean isDefault, Object defaultValue) {
        setFieldWithDefault(fieldIndex, tag, isDefault, defaultValue);
    }

    protected final void putField(int fieldIndex, int tag, Object value) {
        setField(fieldIndex, tag, value);
    }

    /** Removes the field's value and reports the clear to the listener. */
    protected final void resetField(int fieldIndex) {
        setField(fieldIndex, -1, null);
    }

    protected void clearField(int fieldIndex) {
        resetField(fieldIndex);
    }

    protected final <T> List<T> wrapField(int fieldIndex, List<T> list) {
        return trackedList(fieldIndex, list);
    }

    protected final <T> List<T> mutableList(int fieldIndex, List<T> list) {
        return trackedList(fieldIndex, list);
    }

    protected final <T> Map<String, T> mutableMap(int fieldIndex, Map<String, T> map) {
        return trackedMap(fieldIndex, map);
    }

    protected static Message2 mergeField(Message2 incoming, Message2 current) {
        return mergeRecord(incoming, current);
    }

    protected static Message2 mergeMessage(Message2 incoming, Message2 current) {
        return mergeRecord(incoming, current);
    }

    protected static <T> T mergeEnum(T incoming, T current) {
        return mergeValue(incoming, current);
    }

    protected void clearValue(int fieldIndex) {
        resetField(fieldIndex);
    }

    /** An unset field reads as 0. */
    protected final long getLongField(int fieldIndex) {
        Long value = getField(fieldIndex);
        return value != null ? value : 0;
    }

    protected final boolean getBoolField(int fieldIndex, boolean defaultValue) {
        return getBoolean(fieldIndex, defaultValue);
    }
}
