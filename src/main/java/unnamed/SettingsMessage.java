/*
 * Holds fifteen fields: a Boolean at 0 defaulting to true, nested messages, a string map at 3, a
 * Kind3 at 7, and strings at 4, 5, 8, 9, 10 and 13. The nested messages are a StringList,
 * StringQuintet, ConstRef, HandleRef, ClassRef and SimpleRecord. copyTo fills another instance
 * field by field, building fresh nested messages through the ExtensionFactory and a new HashMap.
 * mergeFrom folds another instance into this one with mergeValue, mergeField and mergeMap. The
 * getXOptions accessors create their nested message on first use through the factory, and
 * setString, setFlag and hasFlag cover the scalar fields.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// ... a boolean flag, nested messages, a string map and several strings
public final class SettingsMessage extends Message2
{
    private static int typeId = 1108123473;
    
    public SettingsMessage()
    {
        super(1);
        // Only field 0 gets a non-null default and -1 as the second argument; the other fourteen
        // start as null with 0.
        defineField(0, -1, true, Boolean.valueOf(true));
        defineField(1, 0, true, null);
        defineField(2, 0, true, null);
        defineField(3, 0, true, null);
        defineField(4, 0, true, null);
        defineField(5, 0, true, null);
        defineField(6, 0, true, null);
        defineField(7, 0, true, null);
        defineField(8, 0, true, null);
        defineField(9, 0, true, null);
        defineField(10, 0, true, null);
        defineField(11, 0, true, null);
        defineField(12, 0, true, null);
        defineField(13, 0, true, null);
        defineField(14, 0, true, null);
    }
    
    @Override
    protected int getTypeId()
    {
        return typeId;
    }
    
    public StringList getFirstOptions(ExtensionFactory factory)
    {
        StringList v = (StringList)getField(1);
        if (v == null)
        {
            setField(1, 1, factory.newStringList());
            // Written and then read back, so later calls return this same stored StringList.
            v = (StringList)getField(1);
        }
        return v;
    }
    
    public SettingsMessage copyTo(SettingsMessage other, ExtensionFactory factory)
    {
        // Only non-null fields are copied; a null field here leaves other's existing value in
        // place rather than clearing it.
        if (getField(0) != null)
        {
            // The Boolean, strings and Kind3 are passed as the same references.
            other.setField(0, -1, (Boolean)getField(0));
        }
        if (getField(1) != null)
        {
            // Each nested message is copied into a new instance that the factory creates, so it is
            // not shared with this message.
            other.setField(1, 1, ((StringList)getField(1)).copyTo(factory.newStringList()));
        }
        if (getField(2) != null)
        {
            other.setField(2, 1, ((StringQuintet)getField(2)).copyTo(factory.newStringQuintet()));
        }
        if (getField(3) != null)
        {
            // The copy goes into a new HashMap, so adding or removing entries in either map
            // doesn't reach the other; the keys and values themselves are shared.
            other.setField(3, 1, new HashMap((Map)getField(3)));
        }
        if (getField(4) != null)
        {
            other.setField(4, 1, (String)getField(4));
        }
        if (getField(5) != null)
        {
            other.setField(5, 1, (String)getField(5));
        }
        if (getField(6) != null)
        {
            other.setField(6, 1, ((ConstRef)getField(6)).copyTo(factory.newConstRef()));
        }
        if (getField(7) != null)
        {
            other.setField(7, 1, (Kind3)getField(7));
        }
        if (getField(8) != null)
        {
            other.setField(8, 1, (String)getField(8));
        }
        if (getField(9) != null)
        {
            other.setField(9, 1, (String)getField(9));
        }
        if (getField(10) != null)
        {
            other.setField(10, 1, (String)getField(10));
        }
        if (getField(11) != null)
        {
            other.setField(11, 1, ((HandleRef)getField(11)).copyTo(factory.newHandleRef()));
        }
        if (getField(12) != null)
        {
            other.setField(12, 1, ((ClassRef)getField(12)).copyTo(factory.newClassRef()));
        }
        if (getField(13) != null)
        {
            other.setField(13, 1, (String)getField(13));
        }
        if (getField(14) != null)
        {
            other.setField(14, 1, ((SimpleRecord)getField(14)).copyTo(factory.newSimpleRecord()));
        }
        // Returns the target, so the call can be chained.
        return other;
    }
    
    @Override
    public Message2 mergeFrom(Message2 other)
    {
        SettingsMessage o = (SettingsMessage)other;
        // Each field gives the other instance's value first and this one's second, and a null
        // result leaves the field as it is; the flag keeps -1 as the second argument, matching its
        // definition.
        Boolean v0 = mergeValue(o.getField(0), getField(0));
        if (v0 != null)
        {
            setField(0, -1, v0);
        }
        StringList v1 = (StringList)mergeField((Message2)o.getField(1), (Message2)getField(1));
        if (v1 != null)
        {
            setField(1, v1 != null ? 1 : 0, v1);
        }
        StringQuintet v2 = (StringQuintet)mergeField((Message2)o.getField(2), (Message2)getField(2));
        if (v2 != null)
        {
            setField(2, v2 != null ? 1 : 0, v2);
        }
        // The map at index 3 is merged with mergeMap instead of mergeValue.
        Map v3 = mergeMap((Map)o.getField(3), (Map)getField(3));
        if (v3 != null)
        {
            setField(3, v3 != null ? 1 : 0, v3);
        }
        String v4 = mergeValue(o.getField(4), getField(4));
        if (v4 != null)
        {
            setField(4, v4 != null ? 1 : 0, v4);
        }
        String v5 = mergeValue(o.getField(5), getField(5));
        if (v5 != null)
        {
            setField(5, v5 != null ? 1 : 0, v5);
        }
        ConstRef v6 = (ConstRef)mergeField((Message2)o.getField(6), (Message2)getField(6));
        if (v6 != null)
        {
            setField(6, v6 != null ? 1 : 0, v6);
        }
        Kind3 v7 = mergeValue(o.getField(7), getField(7));
        if (v7 != null)
        {
            setField(7, v7 != null ? 1 : 0, v7);
        }
        String v8 = mergeValue(o.getField(8), getField(8));
        if (v8 != null)
        {
            setField(8, v8 != null ? 1 : 0, v8);
        }
        String v9 = mergeValue(o.getField(9), getField(9));
        if (v9 != null)
        {
            setField(9, v9 != null ? 1 : 0, v9);
        }
        String v10 = mergeValue(o.getField(10), getField(10));
        if (v10 != null)
        {
            setField(10, v10 != null ? 1 : 0, v10);
        }
        HandleRef v11 = (HandleRef)mergeField((Message2)o.getField(11), (Message2)getField(11));
        if (v11 != null)
        {
            setField(11, v11 != null ? 1 : 0, v11);
        }
        ClassRef v12 = (ClassRef)mergeField((Message2)o.getField(12), (Message2)getField(12));
        if (v12 != null)
        {
            setField(12, v12 != null ? 1 : 0, v12);
        }
        String v13 = mergeValue(o.getField(13), getField(13));
        if (v13 != null)
        {
            setField(13, v13 != null ? 1 : 0, v13);
        }
        SimpleRecord v14 = (SimpleRecord)mergeField((Message2)o.getField(14), (Message2)getField(14));
        if (v14 != null)
        {
            setField(14, v14 != null ? 1 : 0, v14);
        }
        return this;
    }
    
    public void setString(int index, String value)
    {
        // Indexes 4, 5, 8, 9, 10 and 13 pass 0 for a null value and 1 otherwise; any other index
        // falls to default and passes 1 even for null, so setString(7, null) calls setField(7, 1,
        // null).
        switch (index)
        {
            case 4:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 5:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 8:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 9:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 10:
                setField(index, value != null ? 1 : 0, value);
                break;
            case 13:
                setField(index, value != null ? 1 : 0, value);
                break;
            default:
                setField(index, 1, value);
        }
    }
    
    public void setFlag(boolean value)
    {
        // The boolean is autoboxed to Boolean, the type that copyTo and mergeFrom cast field 0 to.
        setField(0, -1, value);
    }
    
    public StringQuintet getSecondOptions(ExtensionFactory factory)
    {
        StringQuintet v = (StringQuintet)getField(2);
        if (v == null)
        {
            setField(2, 1, factory.newStringQuintet());
            v = (StringQuintet)getField(2);
        }
        return v;
    }
    
    public ClassRef getThirdOptions(ExtensionFactory factory)
    {
        // Index 12, not 3, holds the ClassRef; it uses the same create-then-read-back pattern as
        // getFirstOptions.
        ClassRef v = (ClassRef)getField(12);
        if (v == null)
        {
            setField(12, 1, factory.newClassRef());
            v = (ClassRef)getField(12);
        }
        return v;
    }
    
    public boolean hasFlag()
    {
        // Passes index 0 and false to getBoolField, whereas the constructor's defined default for
        // this field is true.
        return getBoolField(0, false);
    }
    
    public SimpleRecord getFourthOptions(ExtensionFactory factory)
    {
        SimpleRecord v = (SimpleRecord)getField(14);
        if (v == null)
        {
            setField(14, 1, factory.newSimpleRecord());
            v = (SimpleRecord)getField(14);
        }
        return v;
    }
    
    public Map<String, String> getLabels()
    {
        Map m = (Map)getField(3);
        // Returns null when no map is set; otherwise it is a read-only view over the stored map,
        // so its entries can't be changed through it.
        return m != null ? Collections.unmodifiableMap(m) : null;
    }
    
    protected void clearFields()
    {
        // Only the flag at field 0 is cleared; the other fourteen fields keep their values.
        clearField(0);
    }
}
