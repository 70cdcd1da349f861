/*
 * One stored field: its type code from RecordBase's table, its tag narrowed to a byte, the value,
 * and any FieldDefault registered for that index when it was set.
 */
package unnamed;

public final class FieldValue {
    public final byte type;
    public final byte tag;
    public final Object value;
    public final FieldDefault defaultInfo;
    
    public FieldValue(byte type, int tag, Object value, FieldDefault defaultInfo) {
        this.type = type;
        this.tag = (byte)tag;
        this.value = value;
        this.defaultInfo = defaultInfo;
    }
}
