/*
 * Reads and writes record fields on Data streams in big-endian form. Strings and enum codes take a
 * 16-bit length or code where -1 means null, boxed numbers take a presence byte, and booleans take
 * a three-state byte. Reading integers, longs and booleans depends on wireMode: mode 0 expects
 * bare values and reads zero or false as null, while any other mode expects the presence-byte
 * layout that the write methods produce. The setOptionalField helpers forward values to
 * RecordBase.setField with a tag chosen by nullness, and the string-map helpers move
 * RecordBase.extras.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stream helpers for reading and writing RecordBase values.
 */
public class RecordIo {
    /**
     * 0 selects the bare layout in readInteger, readLong and readBoolean; any other value selects
     * the presence-byte layout.
     */
    protected int wireMode;
    
    protected static void writeShort(DataOutputStream writer, int value) throws IOException {
        writer.writeShort(value);
    }

    protected static String readString(DataInputStream reader) throws IOException {
        short length = reader.readShort();
        // A length of -1 marks null, matching what writeString writes for null.
        if (length == -1) {
            return null;
        }
        byte[] bytes = new byte[length];
        reader.readFully(bytes);
        // Decodes with the platform default charset, the same charset writeString's non-ASCII
        // branch uses to encode.
        return new String(bytes);
    }

    protected static void writeString(DataOutputStream writer, String value) throws IOException {
        if (value == null) {
            writer.writeShort(-1);
            return;
        }

        // An all-ASCII string is written one byte per char. Otherwise the default-charset encoding
        // is written, and its byte length, which can exceed the char count, is the length that
        // goes out.
        boolean ascii = true;
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) > 127) {
                ascii = false;
                break;
            }
        }
        
        if (ascii) {
            writer.writeShort(value.length());
            writer.writeBytes(value);
        } else {
            byte[] bytes = value.getBytes();
            writer.writeShort(bytes.length);
            writer.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends CodedEnum> T readEnum(DataInputStream reader, Class<T> cls) throws IOException {
        T result = null;
        // Read as a signed short; -1 stands for null and skips the lookup.
        int code = reader.readShort();
        if (code != -1) try {
            // Finds a static fromInt(int) on the enum class by reflection. A missing method, an
            // inaccessible one, or an exception it throws each surfaces as an IOException that
            // wraps the cause.
            result = (T)cls.getMethod("fromInt", int.class).invoke(null, code);
        } catch (NoSuchMethodException e) {
            throw new IOException(e);
        } catch (InvocationTargetException e) {
            throw new IOException(e);
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
        return result;
    }

    protected static void writeEnum(DataOutputStream writer, CodedEnum value) throws IOException {
        writer.writeShort(value != null ? value.getCode() : -1);
    }

    // In wire mode 0 a zero value stands for null; otherwise a presence byte precedes the value.
    protected final Integer readInteger(DataInputStream reader) throws IOException {
        // In mode 1 the bytes 01 00 00 00 2A read as 42, and a lone 00 reads as null. In mode 0 a
        // stored 0 reads back as null.
        Integer result = null;
        if (wireMode == 0) {
            int value = reader.readInt();
            if (value != 0) {
                result = value;
            }
        } else {
            byte present = reader.readByte();
            if (present != 0) {
                result = reader.readInt();
            }
        }
        return result;
    }

    protected static void writeInteger(DataOutputStream writer, Integer value) throws IOException {
        // Always writes the presence byte, which is the layout the non-zero read modes expect.
        if (value == null) {
            writer.writeByte(0);
        } else {
            writer.writeByte(1);
            writer.writeInt(value);
        }
    }

    protected final Long readLong(DataInputStream reader) throws IOException {
        Long result = null;
        if (wireMode == 0) {
            long value = reader.readLong();
            if (value != 0) {
                result = value;
            }
        } else {
            byte present = reader.readByte();
            if (present != 0) {
                result = reader.readLong();
            }
        }
        return result;
    }

    protected static void writeLong(DataOutputStream writer, Long value) throws IOException {
        if (value == null) {
            writer.writeByte(0);
        } else {
            writer.writeByte(1);
            writer.writeLong(value);
        }
    }

    protected final Boolean readBoolean(DataInputStream reader) throws IOException {
        Boolean result = null;
        if (wireMode == 0) {
            // Mode 0 reads one boolean byte and returns null for false, so false and null read the
            // same.
            if (reader.readBoolean()) {
                result = true;
            }
        } else {
            byte present = reader.readByte();
            // -1 reads as null, 0 as false and any other byte as true, matching the -1, 0 and 1
            // that writeBoolean writes.
            switch (present) {
                case -1:
                    break;
                case 0:
                    result = false;
                    break;
                default:
                    result = true;
                    break;
            }
        }
        return result;
    }

    protected static void writeBoolean(DataOutputStream writer, Boolean value) throws IOException {
        writer.writeByte(value == null ? -1 : (value ? 1 : 0));
    }

    protected static void writeFloat(DataOutputStream writer, Float value) throws IOException {
        // Uses the same presence-byte layout as writeInteger, followed by the four big-endian
        // float bytes.
        if (value == null) {
            writer.writeByte(0);
        } else {
            writer.writeByte(1);
            writer.writeFloat(value);
        }
    }

    /**
     * Reads string pairs into the record's extras; a null value removes its key.
     */
    protected static void readStringMap(DataInputStream reader, RecordBase record) throws IOException {
        // The count is the signed short written by writeStringMap; a count of 0 or less reads
        // nothing.
        short count = reader.readShort();
        while (count-- > 0) {
            String key = readString(reader);
            String value = readString(reader);
            if (value != null) {
                if (record.extras == null) {
                    record.extras = new HashMap<String, String>(1);
                }
                record.extras.put(key, value);
            } else if (record.extras != null) {
                record.extras.remove(key);
            }
        }
    }

    protected static void skipStringMap(DataInputStream reader) throws IOException {
        // Consumes the same layout as readStringMap without touching any record, so the reader
        // ends just past the map.
        short count = reader.readShort();
        while (count-- > 0) {
            readString(reader);
            readString(reader);
        }
    }

    protected static void writeStringMap(DataOutputStream writer, RecordBase record) throws IOException {
        // An absent or empty map writes only the count 0. Entries follow the HashMap's iteration
        // order.
        Map<String, String> items = record.extras != null ? Collections.unmodifiableMap(record.extras) : null;
        if (items == null || items.isEmpty()) {
            writer.writeShort(0);
        } else {
            writer.writeShort(items.size());
            for (Map.Entry<String, String> entry : items.entrySet()) {
                writeString(writer, entry.getKey());
                writeString(writer, entry.getValue());
            }
        }
    }

    protected static void setOptionalField(RecordBase base, int fieldIndex, int tag, int nullTag, Object value) {
        // A null value takes nullTag, and a negative nullTag makes setField remove the field. A
        // null base is ignored.
        if (base != null) {
            base.setField(fieldIndex, value != null ? tag : nullTag, value);
        }
    }

    /**
     * Java picks the Object overload of setField for a boxed argument rather than unboxing it, so
     * the type code comes from typeOf.
     */
    protected static void setOptionalField(RecordBase base, int fieldIndex, int tag, int nullTag, Boolean value) {
        if (base != null) {
            base.setField(fieldIndex, value != null ? tag : nullTag, value);
        }
    }

    protected static void setOptionalField(RecordBase base, int fieldIndex, int tag, int nullTag, Integer value) {
        if (base != null) {
            base.setField(fieldIndex, value != null ? tag : nullTag, value);
        }
    }

    protected static void setOptionalField(RecordBase base, int fieldIndex, int tag, int nullTag, Long value) {
        if (base != null) {
            base.setField(fieldIndex, value != null ? tag : nullTag, value);
        }
    }

    /**
     * Sets field 0 to the given float without a tag; a null value clears the field.
     */
    protected static void setFloatField(RecordBase base, Float value) {
        if (base != null) {
            // Tag -1 means writeTo writes no tag before this field's value.
            base.setField(0, -1, value);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T getField(RecordBase base, int fieldIndex) {
        // Reaches the record's protected getField through shared package access; the cast is
        // unchecked, like the one it delegates to.
        return (T)base.getField(fieldIndex);
    }
}
