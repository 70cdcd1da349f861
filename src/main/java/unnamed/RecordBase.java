/*
 * Stores a record's fields by index in a sparse array, reports each change to an optional listener
 * as a display string, and serializes the fields with zigzag varints and little-endian floating
 * point. Subclasses register defaults with setFieldWithDefault, set values through the setField
 * overloads, and supply getTypeId and mergeFrom. writeTo then walks the fields in ascending index
 * order and writes each tag and value by type code. The static merge helpers combine two optional
 * values, the second usually winning, and trackedList and trackedMap wrap collections so that
 * element edits also reach the listener.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RecordBase {
    /**
     * Created lazily by RecordIo.readStringMap on the first non-null value, so it stays null on
     * records that never read any.
     */
    HashMap<String, String> extras;

    private final Charset utf8 = Charset.forName("UTF-8");

    /**
     * Current values keyed by field index. writeTo walks this in ascending index order, so fields
     * reach the stream in index order, not in the order they were set.
     */
    private final SparseArray<FieldValue> fieldValues;
    
    /**
     * Each new FieldValue captures the entry present here when it is built, so a default affects a
     * field only if it is registered before that field is set.
     */
    protected final SparseArray<FieldDefault> fieldDefaults;
    
    public final int version;
    
    public BaseListener listener;
    
    public final int magic;
    
    /**
     * Every record starts with no fields and no defaults; the version passed in is kept unchanged.
     */
    protected RecordBase(int version) {
        magic = 421;
        fieldDefaults = new SparseArray<FieldDefault>();
        fieldValues = new SparseArray<FieldValue>();
        this.version = version;
    }

    /**
     * Identifies the record type in every listener event sent by this class and by the tracked
     * collections.
     */
    protected abstract int getTypeId();
    
    /**
     * Registers the default before calling setField so that the FieldValue built there picks it
     * up; the default value also becomes the field's current value.
     */
    protected final void setFieldWithDefault(int fieldIndex, int tag, boolean isDefault, Object defaultValue) {
        fieldDefaults.put(fieldIndex, new FieldDefault(isDefault, tag, defaultValue, (byte) 0));
        setField(fieldIndex, tag, defaultValue);
    }
    
    // Type codes: 0 null, 1 boolean, 2 int, 3 long, 4 float, 5 double, 6 string, 7 bytes,
    // 8 record, 9 list, 10 map, 11 enum, 12 fixed.
    private static byte typeOf(Object value) {
        // A null value gets code 0. Any value the checks below do not match, such as a RecordBase
        // subclass, gets code 8.
        if (value == null) return (byte) 0;

        if (value instanceof String) return (byte) 6;
        if (value instanceof Integer) return (byte) 2;
        if (value instanceof Long) return (byte) 3;
        if (value instanceof Boolean) return (byte) 1;
        if (value instanceof List) return (byte) 9;
        if (value instanceof Float) return (byte) 4;
        if (value instanceof Double) return (byte) 5;
        if (value instanceof CodedEnum) return (byte) 11;
        if (value instanceof FixedBytes) return (byte) 12;
        if (value instanceof Map) return (byte) 10;
        // Any array class yields 7 here, because the collection, enum and FixedBytes checks above
        // have already been tried.
        if (value.getClass().isArray()) return (byte) 7;
        return (byte) 8;
    }
    
    protected final void setField(int fieldIndex, int tag, Object value) {
        // A null value with a negative tag removes the field and reports a clear. A null value
        // with a tag of 0 or more is stored with type 0, so writeTo still emits the tag. For
        // example, setField(3, -1, null) drops index 3, while setField(3, 5, null) keeps a null
        // field under tag 5.
        if (value == null && tag < 0) {
            fieldValues.remove(fieldIndex);
            if (listener != null) listener.onFieldCleared(getTypeId(), fieldIndex, null);
        } else
            putValue(fieldIndex, new FieldValue(typeOf(value), tag, value, fieldDefaults.get(fieldIndex)));
    }
    
    /**
     * The primitive overloads set the type code directly instead of calling typeOf, and they never
     * remove a field.
     */
    protected final void setField(int fieldIndex, int tag, boolean value) {
        putValue(fieldIndex, new FieldValue((byte) 1, tag, value, fieldDefaults.get(fieldIndex)));
    }
    
    protected final void setField(int fieldIndex, int tag, int value) {
        putValue(fieldIndex, new FieldValue((byte) 2, tag, value, fieldDefaults.get(fieldIndex)));
    }
    
    protected final void setField(int fieldIndex, int tag, long value) {
        putValue(fieldIndex, new FieldValue((byte) 3, tag, value, fieldDefaults.get(fieldIndex)));
    }
    
    /**
     * Increments a counter field, treating an unset value as 0.
     * 
     * @param fieldIndex The index of a counter field.
     */
    protected final void incrementCounter(int fieldIndex) {
        Long value = getField(fieldIndex);
        if (value == null) value = (long) 0;
        // Always stored through the long overload with tag 1, whatever tag the field had before.
        // An unset counter becomes 1, then 2 on the next call.
        setField(fieldIndex, 1, value + 1);
    }
    
    @SuppressWarnings("unchecked")
    protected final <T> T getField(int fieldIndex) {
        // The cast is unchecked, so if the stored value does not match the caller's type, the
        // ClassCastException appears at the caller's assignment, not here.
        FieldValue field = fieldValues.get(fieldIndex);
        return field != null ? (T) field.value : null;
    }
    
    protected final boolean getBoolean(int fieldIndex, boolean defaultValue) {
        Boolean value = getField(fieldIndex);
        return value != null ? value.booleanValue() : defaultValue;
    }
    
    protected long getLong(int fieldIndex) {
        Long value = getField(fieldIndex);
        // An unset field reads as 0, the same as a field explicitly set to 0.
        return value != null ? value.longValue() : 0;
    }
    
    /**
     * Stores the value first. Only when a listener is attached does it then render the value by
     * type code: scalars with toString, strings JSON-quoted, enums as [enum] plus code, and
     * containers, bytes, fixed values and records as bracketed placeholders.
     */
    protected final void putValue(int fieldIndex, FieldValue value) {
        fieldValues.put(fieldIndex, value);
        
        if (listener != null) {
            String valueStr;

            switch (value.type) {
                case 9:
                    valueStr = "[array]"; break;
                case 1:
                    valueStr = ((Boolean) value.value).toString(); break;
                case 7:
                    valueStr = "[bytes]"; break;
                case 5:
                    valueStr = ((Double) value.value).toString(); break;
                case 11:
                    valueStr = "[enum]" + ((CodedEnum) value.value).getCode(); break;
                case 4:
                    valueStr = ((Float) value.value).toString(); break;
                case 12:
                    valueStr = "[fixed]"; break;
                case 2:
                    valueStr = ((Integer) value.value).toString(); break;
                case 3:
                    valueStr = ((Long) value.value).toString(); break;
                case 10:
                    valueStr = "[map]"; break;
                case 0:
                    valueStr = "null"; break;
                case 8:
                    valueStr = "[record]"; break;
                case 6:
                    valueStr = JSONObject.quote((String) value.value); break;
                default:
                    valueStr = "[unknown]"; break;
            }
            
            // The key argument is null for whole-field changes; RecordList and RecordMap pass an
            // element index or map key there.
            listener.onFieldChanged(getTypeId(), fieldIndex, null, valueStr);
        }
    }
    
    /**
     * Writes one value by type code, recursing for list elements, map values and nested records.
     * The caller has already written any tag.
     */
    private void writeValue(OutputStream stream, boolean deep, byte type, Object value) throws IOException {
        switch (type) {
            case 9: {
                List<?> array = (List<?>)value;
                // The element type comes from the first element only and is used for every item.
                // With zigzagging, [1, 2] writes the bytes 04 02 04 00: count, items, then the
                // terminating zero. An empty list writes only the 00.
                if (!array.isEmpty()) {
                    byte valueType = typeOf(array.iterator().next());
                    writeVarint(stream, array.size());
                    
                    for (Object item : array) {
                        writeValue(stream, deep, valueType, item);
                    }
                }
                
                // A zero count ends the list.
                writeVarint(stream, 0);
            } break;
            case 1: {
                boolean boolValue = (Boolean)value;
                // A boolean takes a single byte, 1 or 0.
                stream.write(boolValue ? 1 : 0);
            } break;
            case 7: {
                byte[] blob = (byte[])value;
                writeVarint(stream, blob.length);
                stream.write(blob);
            } break;
            case 5: {
                double doubleValue = (Double)value;
                // The eight bytes of the IEEE bit pattern are written least significant first.
                // OutputStream.write keeps only the low eight bits of its argument, so each shift
                // selects one byte.
                long doubleBits = Double.doubleToLongBits(doubleValue);
                stream.write((int)(doubleBits));
                stream.write((int)(doubleBits >> 8));
                stream.write((int)(doubleBits >> 16));
                stream.write((int)(doubleBits >> 24));
                stream.write((int)(doubleBits >> 32));
                stream.write((int)(doubleBits >> 40));
                stream.write((int)(doubleBits >> 48));
                stream.write((int)(doubleBits >> 56));
            } break;
            case 11: {
                CodedEnum enumValue = (CodedEnum)value;
                writeVarint(stream, enumValue.getCode());
            } break;
            case 4: {
                float floatValue = (Float)value;
                // The same little-endian layout as doubles, using the four bytes of the float's
                // bit pattern.
                int floatBits = Float.floatToIntBits(floatValue);
                stream.write(floatBits);
                stream.write(floatBits >> 8);
                stream.write(floatBits >> 16);
                stream.write(floatBits >> 24);
            } break;
            case 12: {
                FixedBytes fixed = (FixedBytes)value;
                // The bytes go out with no length, so the reader gets no size from the stream.
                stream.write(fixed.data);
            } break;
            case 2: {
                int intValue = (Integer)value;
                // The int is widened to long before zigzagging, so -1 goes out as the single byte
                // 01.
                writeVarint(stream, intValue);
            } break;
            case 3: {
                long longValue = (Long)value;
                writeVarint(stream, longValue);
            } break;
            case 10: {
                @SuppressWarnings("unchecked")
                Map<String, ?> map = (Map<String, ?>)value;
                // The value type comes from the first entry's value, and keys are written as UTF-8
                // strings. The loop writes the entry it already holds before advancing, so each
                // entry is written exactly once.
                if (!map.isEmpty()) {
                    Iterator<?> iterator = map.entrySet().iterator();
                    @SuppressWarnings("unchecked")
                    Map.Entry<String, ?> first = (Map.Entry<String, ?>)iterator.next();
                    byte valueType = typeOf(first.getValue());
                    writeVarint(stream, map.size());
                    
                    Map.Entry<String, ?> current = first;
                    
                    while (true) {
                        writeString(stream, current.getKey());
                        writeValue(stream, deep, valueType, current.getValue());
                        if (!iterator.hasNext()) break;
                        @SuppressWarnings("unchecked")
                        Map.Entry<String, ?> next = (Map.Entry<String, ?>)iterator.next();
                        current = next;
                    }
                }

                // A zero count ends the map, as with lists.
                writeVarint(stream, 0);
            } break;
            // Nothing follows; the tag alone marks the field.
            case 0: /* Empty. */ break;
            // The nested record writes its own fields with the same deep flag and no length
            // prefix.
            case 8: {
                ((RecordBase)value).writeTo(stream, deep);
            } break;
            case 6: {
                String stringValue = (String)value;
                writeString(stream, stringValue);
            } break;
            default:
                // Unknown codes write nothing.
                return;
        }
    }
    
    private void writeString(OutputStream stream, String value) throws IOException {
        // The length is the UTF-8 byte count, not the char count: "é" writes 04 (zigzagged 2) and
        // then two bytes.
        byte[] stringData = value.getBytes(utf8);
        writeVarint(stream, stringData.length);
        stream.write(stringData);
    }
    
    /**
     * Hook that writeTo calls before walking the fields, so a subclass can update derived fields
     * first.
     */
    protected void prepareWrite() {
        // No-op.
    }

    /** Resets the fields a record clears between reports; records without such fields keep all. */
    protected void clearFields() {
    }
    
    /**
     * Throws only when the index has no stored entry; a field set to null with a non-negative tag
     * counts as set.
     */
    protected final void requireField(int fieldIndex) {
        FieldValue value = fieldValues.get(fieldIndex);
        if (value != null) return;
        throw new RuntimeException("Field #" + fieldIndex + " is not set in " + getClass().getSimpleName());
    }
    
    public final void writeTo(OutputStream stream, boolean deep) throws IOException {
        prepareWrite();
        
        for (int i = 0; i < fieldValues.size(); i++) {
            FieldValue value = fieldValues.valueAt(i);
            // A non-deep write uses the registered default value and tag when the field has a
            // FieldDefault whose flag is false. A deep write always uses the current value and
            // tag.
            boolean isDefault = !deep && value.defaultInfo != null && !value.defaultInfo.isDefault;
            Object defaultValue = isDefault ? value.defaultInfo.defaultValue : null;
            byte tag = isDefault ? value.defaultInfo.tag : value.tag;

            // If there's a valid field tag, write it.
            if (tag >= 0) {
                // Tags are zigzagged like any varint, so tag 3 goes out as byte 06.
                writeVarint(stream, tag);
            }

            // A null default value is written with the null type.
            byte valueType;
            if (isDefault && defaultValue == null) {
                valueType = (byte) 0;
            } else {
                valueType = value.type;
            }

            RecordBase.this.writeValue(stream, deep, valueType, isDefault ? value.defaultInfo.defaultValue : value.value);
        }
    }

    /**
     * Zigzag maps small magnitudes to small codes: 0→0, -1→1, 1→2, -2→3. For example, 300 becomes
     * 600, which goes out as D8 04: the low seven bits 0x58 with the continuation bit, then
     * 600>>>7 = 4.
     */
    public static void writeVarint(OutputStream stream, long value) throws IOException {
        // Interleave the sign bits (zigzagging).
        value = (value << 1) ^ (value >> 63);
        
        // Write the lower 7 bits as a byte, or the all of the bits as a varint (with least-significant byte first, 8th bit = high bit).
        if ((value & (-1 << 7)) != 0) {
            stream.write((int)(value & 0x7f) | 0x80);
            value >>>= 7;
            
            // The first shift is unsigned, so the value here is never negative. An all-ones input,
            // such as a zigzagged Long.MIN_VALUE, ends after ten bytes.
            while (value > 0x7f) {
                stream.write((int)(value & 0x7f) | 0x80);
                value >>>= 7;
            }
        }
        
        stream.write((int)value);
    }
    
    protected static <T> List<T> concat(List<T> p1, List<T> p2) {
        // Builds a new list sized for both inputs, p1's elements first; neither input is changed.
        List<T> concat = new ArrayList<T>(p1.size() + p2.size());
        concat.addAll(p1);
        concat.addAll(p2);
        return concat;
    }
    
    /**
     * Renders a single element the way putValue renders a whole field; numbers and booleans fall
     * back to toString.
     */
    static protected String toDisplayString(Object item) {
        if (item == null) return "null";
        if (item instanceof String) return JSONObject.quote((String) item);
        if (item instanceof CodedEnum) return "[enum]" + ((CodedEnum)item).getCode();
        if (item instanceof RecordBase) return "[record]";
        if (item instanceof List) return "[array]";
        if (item instanceof Map) return "[map]";
        if (item.getClass().isArray()) return "[bytes]";
        if (item instanceof FixedBytes) return "[fixed]";
        return item.toString();
    }
    
    @SuppressWarnings("unchecked")
    protected final <T> List<T> trackedList(int fieldIndex, List<T> baseList) {
        // Edits made through the wrapper change baseList itself and report element events under
        // fieldIndex.
        return new RecordList<T>(this, fieldIndex, baseList);
    }
    
    @SuppressWarnings("unchecked")
    protected final <T> Map<String, T> trackedMap(int fieldIndex, Map<String, T> baseMap) {
        return new RecordMap<T>(this, fieldIndex, baseMap);
    }
    
    /**
     * Null means absent; two values are summed, so 3 and 4 give 7, with int overflow wrapping.
     */
    protected static Integer mergeInteger(Integer p1, Integer p2) {
        if (p1 == null) return p2;
        if (p2 == null) return p1;
        return p1 + p2;
    }
    
    protected static Long mergeLong(Long p1, Long p2) {
        if (p1 == null) return p2;
        if (p2 == null) return p1;
        return p1 + p2;
    }
    
    /**
     * Helper method for "merging" currently works to concatenate arrays of two values.
     */
    protected static <T> List<T> mergeList(List<T> p1, List<T> p2) {
        // When both lists are present, the result holds p1's elements followed by p2's.
        if (p1 == null) return p2;
        if (p2 == null) return p1;
        return concat(p1, p2);
    }
    
    /**
     * Returns the second value unless only the first one is set.
     */
    protected static <T> T mergeValue(T p1, T p2) {
        if (p1 != null && p2 == null) return p1;
        return p2;
    }
    
    protected static <T extends RecordBase> T mergeRecord(T p1, T p2) {
        // When only one record is present it is returned unchanged; otherwise the result is
        // whatever p2.mergeFrom(p1) returns.
        if (p1 == null || p2 == null) return p1 == null ? p2 : p1;
        @SuppressWarnings("unchecked")
        T merged = (T) p2.mergeFrom(p1);
        return merged;
    }
    
    /**
     * Copies the first map and overwrites it with the non-null entries of the second.
     */
    protected static <T> Map<String, T> mergeMap(Map<String, T> p1, Map<String, T> p2) {
        // A null value in p2 leaves p1's entry in place instead of removing it. The merged map is
        // a new HashMap, so neither input is changed.
        if (p1 == null) return p2;
        if (p2 == null) return p1;
        
        Map<String, T> merged = new HashMap<String, T>(p1);
        
        for (Map.Entry<String, T> entry : p2.entrySet()) {
            if (entry.getValue() != null) {
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        
        return merged;
    }
    
    protected static <T extends RecordBase> Map<String, T> mergeRecordMap(Map<String, T> p1, Map<String, T> p2) {
        // Like mergeMap, but a key present in both maps gets its two records merged with
        // mergeRecord, p1's record as the older one. A key found only in p2 keeps p2's record,
        // because mergeRecord returns the second argument when the first is null.
        if (p1 == null) return p2;
        if (p2 == null) return p1;
        
        Map<String, T> merged = new HashMap<String, T>(p1);
        
        for (Map.Entry<String, T> entry : p2.entrySet()) {
            T value = entry.getValue();
            if (value == null) continue;
            T previous = merged.get(entry.getKey());
            merged.put(entry.getKey(), mergeRecord(previous, value));
        }
        
        return merged;
    }
    
    /**
     * Returns the second value unless only the first one is set.
     */
    protected static <T> T mergeOptional(T p1, T p2) {
        if (p1 != null && p2 == null) return p1;
        return p2;
    }
    
    /** mergeValue under the name some records use; the result takes the caller's type. */
    @SuppressWarnings("unchecked")
    protected static <T> T mergeObject(Object p1, Object p2) {
        // Delegates to mergeValue; the unchecked cast returns the result as whatever type the
        // caller assigns it to.
        return (T) mergeValue(p1, p2);
    }

    protected static RecordBase mergeMessage(RecordBase p1, RecordBase p2) {
        return mergeRecord(p1, p2);
    }

    /**
     * Called on the newer record with the older one as previous; mergeRecord returns its result
     * unchanged.
     */
    protected abstract RecordBase mergeFrom(RecordBase previous);
}
