/*
 * Holds three string fields at indexes 0 to 2. copyTo copies them into another instance, mergeFrom
 * merges them from another with mergeValue, and setString sets one by index. It matches StringList
 * in shape, but its constructor passes false as the third argument to defineField and its
 * setString passes 0 for a null value.
 */
package unnamed;

public final class StringTriple extends Message2
{
    private static int typeId = 782799510;
    
    public StringTriple()
    {
        super(1);
        defineField(0, 0, false, null);
        defineField(1, 0, false, null);
        defineField(2, 0, false, null);
    }
    
    @Override
    protected int getTypeId()
    {
        return typeId;
    }
    
    public StringTriple copyTo(StringTriple other)
    {
        // Only non-null fields are copied; the rest of other is left as it was.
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
        StringTriple o = (StringTriple)other;
        // The other's value goes first; a null result leaves this field unchanged.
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
    
    public void setString(int index, String value)
    {
        // For 0, 1 and 2, a null value passes 0 and a string passes 1; any other index hits
        // default and passes 1, so setString(3, "x") calls setField(3, 1, "x").
        switch (index)
        {
            case 0:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 1:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 2:
                setField(index, value != null ? 1 : 0, value);
                break;
            default:
                setField(index, 1, value);
        }
    }
}
