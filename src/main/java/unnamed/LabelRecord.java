/*
 * Holds eight numbered slots, 0 to 7, in the ExtendableMessage base, all registered alike with no
 * default value. Two getters expose slot 3 as a read-only list and slot 6 as a read-only map.
 * mergeFrom folds another LabelRecord into this one slot by slot through the base class's
 * combining helpers, storing only non-null results.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LabelRecord extends ExtendableMessage {


    public LabelRecord() {
        super(1);
        registerField(0, 0, false, null);
        registerField(1, 0, false, null);
        registerField(2, 0, false, null);
        registerField(3, 0, false, null);
        registerField(4, 0, false, null);
        registerField(5, 0, false, null);
        registerField(6, 0, false, null);
        registerField(7, 0, false, null);
    }


    public final List<String> getAliases() {
        // Gives null, not an empty list, while slot 3 holds nothing; the unmodifiable view still
        // reflects later changes made to the stored list itself.
        List aliases = (List) getField(3);
        return aliases == null ? null : Collections.unmodifiableList(aliases);
    }

    public final Map<String, String> getLabelExtras() {
        // Same rule as getAliases, applied to the map in slot 6: null when unset, otherwise a
        // read-only view.
        Map label_extras = (Map) getField(6);
        return label_extras == null ? null : Collections.unmodifiableMap(label_extras);
    }


    @Override
    protected final int getTypeId() {
        // getTypeId is final and reads one static field, so every LabelRecord reports the same id.
        return typeId;
    }

    @Override
    public final ExtendableMessage mergeFrom(ExtendableMessage source) {
        // Throws ClassCastException when source is not a LabelRecord. Each helper below takes the
        // source's value first and this record's value second, and a null result leaves the slot
        // exactly as it was.
        LabelRecord labelRecord = (LabelRecord) source;

        Long field0 = mergeLongs((Long) labelRecord.getField(0), (Long) getField(0));
        if (field0 != null) {
            setField(0, 1, field0);
        }

        String field1 = pickValue(labelRecord.getField(1), getField(1));
        if (field1 != null) {
            setField(1, field1 == null ? 0 : 1, field1);
        }

        String field2 = pickValue(labelRecord.getField(2), getField(2));
        if (field2 != null) {
            setField(2, field2 == null ? 0 : 1, field2);
        }

        List field3 = (List) labelRecord.getField(3);
        field3 = mergeLists(field3, (List) getField(3));
        if (field3 != null) {
            setField(3, field3 == null ? 0 : 1, field3);
        }

        String field4 = pickValue(labelRecord.getField(4), getField(4));
        if (field4 != null) {
            setField(4, field4 == null ? 0 : 1, field4);
        }

        String field5 = pickValue(labelRecord.getField(5), getField(5));
        if (field5 != null) {
            setField(5, field5 == null ? 0 : 1, field5);
        }

        Map field6 = (Map) labelRecord.getField(6);
        field6 = pickMaps(field6, (Map) getField(6));
        if (field6 != null) {
            setField(6, field6 != null ? 1 : 0, field6);
        }

        Integer field7 = pickIntegers((Integer) labelRecord.getField(7), (Integer) getField(7));
        if (field7 != null) {
            setField(7, 1, field7);
        }
        return this;
    }

    private static int typeId = -1454741822;
}
