/*
 * Holds a field's registered default: a flag, the value and a tag. RecordBase.writeTo writes the
 * value and tag in place of the current ones when the flag is false and the write is not deep.
 */
package unnamed;

public final class FieldDefault {
    public final boolean isDefault;
    public final Object defaultValue;
    public final byte tag;

    FieldDefault(boolean isDefault, int tag, Object defaultValue, byte unused) {
        this(isDefault, tag, defaultValue);
    }

    private FieldDefault(boolean isDefault, int tag, Object defaultValue) {
        this.isDefault = isDefault;
        this.defaultValue = defaultValue;
        // The tag is narrowed to a byte, so values above 127 wrap to negative, and writeTo skips
        // negative tags.
        this.tag = (byte)tag;
    }
}
