package unnamed;

import java.util.List;
import java.util.Map;

/**
 * A Message2 whose subclasses merge with one another and hand out tracked views of their list
 * and map fields, under the helper names those records use.
 */
public abstract class ExtendableMessage extends Message2 {

    protected ExtendableMessage(int version) {
        super(version);
    }

    /** Merges the source, a record of the same class, into this one and returns this. */
    public abstract ExtendableMessage mergeFrom(ExtendableMessage source);

    @Override
    public final Message2 mergeFrom(Message2 other) {
        return mergeFrom((ExtendableMessage) other);
    }

    protected final void registerField(int fieldIndex, int tag, boolean isDefault, Object defaultValue) {
        setFieldWithDefault(fieldIndex, tag, isDefault, defaultValue);
    }

    protected final <T> List<T> mutableField(int fieldIndex, List<T> list) {
        return trackedList(fieldIndex, list);
    }

    protected final <T> Map<String, T> mutableField(int fieldIndex, Map<String, T> map) {
        return trackedMap(fieldIndex, map);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Message2> T mergeMessages(Message2 source, Message2 current) {
        return (T) mergeRecord(source, current);
    }

    protected static Long mergeLongs(Long source, Long current) {
        return mergeLong(source, current);
    }

    protected static Integer pickIntegers(Integer source, Integer current) {
        return mergeValue(source, current);
    }

    protected static <T> T pickValue(Object source, Object current) {
        @SuppressWarnings("unchecked")
        T value = (T) mergeValue(source, current);
        return value;
    }

    protected static <T> List<T> mergeLists(List<T> source, List<T> current) {
        return mergeList(source, current);
    }

    protected static <T> List<T> concatLists(List<T> first, List<T> second) {
        return concat(first, second);
    }

    protected static <T> Map<String, T> mergeMaps(Map<String, T> source, Map<String, T> current) {
        return mergeMap(source, current);
    }

    protected static <T> Map<String, T> pickMaps(Map<String, T> source, Map<String, T> current) {
        return mergeValue(source, current);
    }
}
