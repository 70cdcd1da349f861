/*
 * Holds three fields: two read as Long and one, at index 2, as a List. mergeFrom folds another
 * instance into this one field by field and writes back only the values that mergeValue returns
 * non-null. getValues returns a wrapped list for index 2 and first installs a new ArrayList when
 * the field is null or empty. getValuesView gives a read-only view, or null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// ... two longs and a list of longs
public final class CountedLongs extends Message2
{
    private static int typeId = -768106735;
    
    public CountedLongs()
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
    
    @Override
    public Message2 mergeFrom(Message2 other)
    {
        CountedLongs o = (CountedLongs)other;
        // Each merge passes the other message's value first and this one's second; a null result
        // leaves this field untouched.
        Long v0 = mergeValue((Long)o.getField(0), (Long)getField(0));
        if (v0 != null)
        {
            setField(0, 1, v0);
        }
        Long v1 = mergeValue((Long)o.getField(1), (Long)getField(1));
        if (v1 != null)
        {
            setField(1, 1, v1);
        }
        List v2 = mergeValue((List)o.getField(2), (List)getField(2));
        if (v2 != null)
        {
            setField(2, v2 != null ? 1 : 0, v2);
        }
        return this;
    }
    
    public void clearIndex(int index)
    {
        clearValue(index);
    }
    
    public List<Long> getValuesView()
    {
        List l = (List)getField(2);
        // Null stays null here; unlike getValues, nothing is created.
        return l != null ? Collections.unmodifiableList(l) : null;
    }
    
    public List<Long> getValues()
    {
        List l = (List)getField(2);
        List result;
        // An empty list is replaced just like a null one, so a field holding [] ends up holding a
        // fresh ArrayList under the returned wrapper.
        if (l != null && !l.isEmpty())
        {
            result = wrapField(2, l);
        }
        else
        {
            ArrayList<Long> created = new ArrayList<>();
            setField(2, 1, created);
            result = wrapField(2, created);
        }
        return result;
    }
}
