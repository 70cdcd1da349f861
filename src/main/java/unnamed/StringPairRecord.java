/*
 * Holds two string fields at indexes 0 and 1; copyTo copies them field by field into another
 * instance, and mergeFrom merges them from another with mergeValue.
 */
package unnamed;

// ... a message with two string fields
public final class StringPairRecord extends Message2
{
    private static int typeId = -1152411579;
    
    public StringPairRecord()
    {
        super(1);
        defineField(0, 0, false, null);
        defineField(1, 0, false, null);
    }
    
    @Override
    protected int getTypeId()
    {
        return typeId;
    }
    
    public StringPairRecord copyTo(StringPairRecord other)
    {
        // A null field is skipped, so other keeps whatever it held at that index; copying an
        // instance with only field 1 set changes only field 1 of other.
        if (getField(0) != null)
        {
            other.setField(0, 1, (String)getField(0));
        }
        if (getField(1) != null)
        {
            other.setField(1, 1, (String)getField(1));
        }
        return other;
    }
    
    @Override
    public Message2 mergeFrom(Message2 other)
    {
        StringPairRecord o = (StringPairRecord)other;
        // The other's value goes first; only a non-null result is written, with 1 as the second
        // argument.
        String v0 = mergeValue(o.getField(0), getField(0));
        if (v0 != null)
        {
            setField(0, v0 != null ? 1 : 0, v0);
        }
        String v1 = mergeValue(o.getField(1), getField(1));
        if (v1 != null)
        {
            setField(1, v1 != null ? 1 : 0, v1);
        }
        return this;
    }
}
