package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How OspStatsProvider stores its statistics records (the current session and the pending report) in
 * its prefs. Unlike RecordBase.writeTo (the upload encoding, which the server reads against its
 * schema), this format describes itself: each set field is its index, a type code and the value;
 * a nested record is its class name and its fields, ended by index -1. read fills a record with
 * what write saved from a record of the same class.
 */
final class FieldCodec {
    private static final int NULL = 0, BOOLEAN = 1, INTEGER = 2, LONG = 3, FLOAT = 4, DOUBLE = 5, STRING = 6,
            BYTES = 7, RECORD = 8, LIST = 9, MAP = 10, ENUM = 11, FIXED = 12;
    private final RecordFactory factory;

    FieldCodec(RecordFactory factory) {
        this.factory = factory;
    }

    static void write(OutputStream stream, RecordBase record) throws IOException {
        DataOutputStream out = new DataOutputStream(stream);
        writeFields(out, record);
        out.flush();
    }

    /** Reads what write saved into target; nested records report to the factory's listener. */
    void read(InputStream stream, RecordBase target) throws IOException {
        readFields(new DataInputStream(stream), target);
    }

    private static void writeFields(DataOutputStream out, RecordBase record) throws IOException {
        for (int i = 0; i < record.fieldDefaults.size(); i++) {
            int index = record.fieldDefaults.keyAt(i);
            Object value = record.getField(index);
            if (value != null) {
                out.writeInt(index);
                writeValue(out, value);
            }
        }
        out.writeInt(-1);
    }

    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte(NULL);
        } else if (value instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            out.writeByte(INTEGER);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) value);
        } else if (value instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            out.writeByte(STRING);
            out.writeUTF((String) value);
        } else if (value instanceof byte[]) {
            out.writeByte(BYTES);
            writeBytes(out, (byte[]) value);
        } else if (value instanceof FixedBytes) {
            out.writeByte(FIXED);
            writeBytes(out, ((FixedBytes) value).data);
        } else if (value instanceof RecordBase) {
            out.writeByte(RECORD);
            out.writeUTF(value.getClass().getName());
            writeFields(out, (RecordBase) value);
        } else if (value instanceof List) {
            out.writeByte(LIST);
            List<?> list = (List<?>) value;
            out.writeInt(list.size());
            for (Object item : list) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.writeByte(MAP);
            Map<?, ?> map = (Map<?, ?>) value;
            out.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                out.writeUTF(String.valueOf(entry.getKey()));
                writeValue(out, entry.getValue());
            }
        } else if (value instanceof CodedEnum) {
            out.writeByte(ENUM);
            out.writeUTF(value.getClass().getName());
            out.writeInt(((CodedEnum) value).getCode());
        } else {
            throw new IOException("Cannot store a " + value.getClass().getName());
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private void readFields(DataInputStream in, RecordBase record) throws IOException {
        for (int index = in.readInt(); index >= 0; index = in.readInt()) {
            record.setField(index, 1, readValue(in, record));
        }
    }

    private Object readValue(DataInputStream in, RecordBase owner) throws IOException {
        switch (in.readByte()) {
            case NULL: return null;
            case BOOLEAN: return in.readBoolean();
            case INTEGER: return in.readInt();
            case LONG: return in.readLong();
            case FLOAT: return in.readFloat();
            case DOUBLE: return in.readDouble();
            case STRING: return in.readUTF();
            case BYTES: return readBytes(in);
            case FIXED: {
                FixedBytes fixed = new FixedBytes();
                fixed.data = readBytes(in);
                return fixed;
            }
            case RECORD: {
                RecordBase record = (RecordBase) newInstance(in.readUTF());
                record.listener = owner.listener != null ? owner.listener : factory.listener();
                readFields(in, record);
                return record;
            }
            case LIST: {
                int size = in.readInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(in, owner));
                }
                return list;
            }
            case MAP: {
                int size = in.readInt();
                Map<String, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    String key = in.readUTF();
                    map.put(key, readValue(in, owner));
                }
                return map;
            }
            case ENUM: return readEnum(in.readUTF(), in.readInt());
            default: throw new IOException("Unknown value type");
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    private static Object newInstance(String className) throws IOException {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot make a " + className, e);
        }
    }

    /** The constant of the coded type whose code is code: an enum constant or a static instance. */
    private static Object readEnum(String className, int code) throws IOException {
        try {
            for (Field field : Class.forName(className).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && CodedEnum.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    CodedEnum constant = (CodedEnum) field.get(null);
                    if (constant != null && constant.getCode() == code) {
                        return constant;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot read a " + className, e);
        }
        throw new IOException("No " + className + " with code " + code);
    }
}
