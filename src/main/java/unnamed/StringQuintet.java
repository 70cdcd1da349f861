/*
 * Holds five string fields at indexes 0 to 4. copyTo writes each non-null field into another
 * StringQuintet, mergeFrom folds another instance in with mergeValue, and setString sets one field
 * by index. SettingsMessage holds one at its field 2 and copies it through copyTo into a target
 * the factory makes.
 */
package unnamed;

// ... a set of five strings
public final class StringQuintet extends Message2
{
    private static int typeId = 1263614380;
    
    public StringQuintet()
    {
        super(1);
        defineField(0, 0, true, null);
        defineField(1, 0, true, null);
        defineField(2, 0, true, null);
        defineField(3, 0, true, null);
        defineField(4, 0, true, null);
    }
    
    @Override
    protected int getTypeId()
    {
        return typeId;
    }
    
    public StringQuintet copyTo(StringQuintet other)
    {
        // Null fields are skipped, so the target keeps its existing values at those indexes;
        // non-null strings are shared by reference.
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
        if (getField(3) != null)
        {
            other.setField(3, 1, (String)getField(3));
        }
        if (getField(4) != null)
        {
            other.setField(4, 1, (String)getField(4));
        }
        // Returns the target, so SettingsMessage.copyTo can store it directly.
        return other;
    }
    
    @Override
    public Message2 mergeFrom(Message2 other)
    {
        StringQuintet o = (StringQuintet)other;
        // All five fields follow one pattern: the other's value first, this one's second, and a
        // null result leaves the field unchanged.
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
        String v3 = mergeValue(o.getField(3), getField(3));
        if (v3 != null)
        {
            setField(3, v3 != null ? 1 : 0, v3);
        }
        String v4 = mergeValue(o.getField(4), getField(4));
        if (v4 != null)
        {
            setField(4, v4 != null ? 1 : 0, v4);
        }
        return this;
    }
    
    public void setString(int index, String value)
    {
        // Indexes 0 to 4 pass 0 when value is null and 1 otherwise, so setString(2, null) calls
        // setField(2, 0, null); any other index goes to default, which passes 1 regardless.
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
            case 3:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 4:
                setField(index, value != null ? 1 : 0, value);
                break;
            default:
                setField(index, 1, value);
        }
    }
}
