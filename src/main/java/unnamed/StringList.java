/*
 * Holds three string fields at indexes 0 to 2. copyTo copies them into another StringList,
 * mergeFrom merges them with mergeValue, and setStringAt sets one by index. SettingsMessage keeps
 * one as its field 1 and creates copies of it through copyTo.
 */
package unnamed;

// ... three string fields
public final class StringList extends Message2
{
    private static int typeId = 755988224;
    
    public StringList()
    {
        super(1);
        defineField(0, 0, true, null);
        defineField(1, 0, true, null);
        defineField(2, 0, true, null);
    }
    
    @Override
    protected int getTypeId()
    {
        return typeId;
    }
    
    public StringList copyTo(StringList other)
    {
        // Copies only non-null fields, leaving other's value at any index where this one holds
        // null; the strings are shared, not duplicated.
        if (getField(0) != null)
        {
            other.setField(0, 1, (String)getField(0));
        }
        if (getField(1) != null)
        {
            other.setField(1, 1, (String)getField(1));
        }
        if (getField(2) != null)
        {
            other.setField(2, 1, (String)getField(2));
        }
        return other;
    }
    
    @Override
    public Message2 mergeFrom(Message2 other)
    {
        StringList o = (StringList)other;
        // The other instance's string goes first; a null result keeps this one's.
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
        String v2 = mergeValue(o.getField(2), getField(2));
        if (v2 != null)
        {
            setField(2, v2 != null ? 1 : 0, v2);
        }
        return this;
    }
    
    public void setStringAt(int index, String value)
    {
        // Every branch, default included, calls setField(index, 1, value), so a null value still
        // passes 1, unlike setString in StringQuintet.
        switch (index)
        {
            case 0:
                setField(index, 1, value);
                break;
            case 1:
                setField(index, 1, value);
                break;
            case 2:
                setField(index, 1, value);
                break;
            default:
                setField(index, 1, value);
        }
    }
}
