/*
 * Holds eight slots of mixed type: a Long in 0, Strings in 1, 2, 4 and 5, a list of tags in 3, a
 * string map in 6 and an Integer in 7. Getters hand out read-only views, and mergeFrom folds
 * another ConfigRecord in slot by slot with a helper matched to each type.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ConfigRecord extends RecordBase {

    private static int typeHash = -1454741822;

    /**
     * The view wraps the stored list itself, so later changes to slot 3 show through it; an unset
     * slot gives null, not an empty list.
     */
    public final List<String> getTags() { List l = (List) getField(3); return l != null ? Collections.unmodifiableList(l) : null; }

    public final Map<String, String> getProperties() { Map m = (Map) getField(6); return m != null ? Collections.unmodifiableMap(m) : null; }

    public ConfigRecord() {
        super(1);
        setFieldWithDefault(0, 0, false, null);
        setFieldWithDefault(1, 0, false, null);
        setFieldWithDefault(2, 0, false, null);
        setFieldWithDefault(3, 0, false, null);
        setFieldWithDefault(4, 0, false, null);
        setFieldWithDefault(5, 0, false, null);
        setFieldWithDefault(6, 0, false, null);
        setFieldWithDefault(7, 0, false, null);
    }

    @Override
    public final RecordBase mergeFrom(RecordBase other) {
        ConfigRecord that = (ConfigRecord) other;
        Long l0 = mergeLong((Long) that.getField(0), (Long) getField(0));
        if (l0 != null) setField(0, 1, l0);
        String s1 = mergeObject(that.getField(1), getField(1));
        if (s1 != null) setField(1, 1, s1);
        String s2 = mergeObject(that.getField(2), getField(2));
        if (s2 != null) setField(2, 1, s2);
        // Slots holding collections go through mergeList and mergeMap rather than mergeObject; as
        // with the scalars, a null result leaves the slot unchanged.
        List l3 = mergeList((List) that.getField(3), (List) getField(3));
        if (l3 != null) setField(3, 1, l3);
        String s4 = mergeObject(that.getField(4), getField(4));
        if (s4 != null) setField(4, 1, s4);
        String s5 = mergeObject(that.getField(5), getField(5));
        if (s5 != null) setField(5, 1, s5);
        Map m6 = mergeMap((Map) that.getField(6), (Map) getField(6));
        if (m6 != null) setField(6, 1, m6);
        Integer i7 = mergeInteger((Integer) that.getField(7), (Integer) getField(7));
        if (i7 != null) setField(7, 1, i7);
        return this;
    }

    @Override
    protected final int getTypeId() {
        return typeHash;
    }
}
