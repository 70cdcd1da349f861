/*
 * Holds four list-of-long fields, each defaulted to an empty list in the constructor. Each field
 * has two accessors: a read-only view and a getter that returns a wrapped list. mergeFrom merges
 * the other instance's lists into these with mergeValue, and clearFields clears all four. Unlike
 * CountedLongs, every setField call here passes -1 as the second argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// ... a class that has 4 lists of longs
public final class PackedLongLists extends Message2
{
    private static int typeId = -44416020;
    
    public PackedLongLists()
    {
        super(1);
        // The default is an immutable empty list; because it is empty, the getters below replace
        // it with a new ArrayList on first call instead of wrapping it.
        defineField(0, -1, false, Collections.emptyList());
        defineField(1, -1, false, Collections.emptyList());
        defineField(2, -1, false, Collections.emptyList());
        defineField(3, -1, false, Collections.emptyList());
    }
    
    @Override
    protected int getTypeId()
    {
        return typeId;
    }
    
    @Override
    public Message2 mergeFrom(Message2 other)
    {
        PackedLongLists o = (PackedLongLists)other;
        // A null result from mergeValue leaves the current list in place; the same holds for the
        // three lists below.
        List v0 = mergeValue((List)o.getField(0), (List)getField(0));
        if (v0 != null)
        {
            setField(0, -1, v0);
        }
        List v1 = mergeValue((List)o.getField(1), (List)getField(1));
        if (v1 != null)
        {
            setField(1, -1, v1);
        }
        List v2 = mergeValue((List)o.getField(2), (List)getField(2));
        if (v2 != null)
        {
            setField(2, -1, v2);
        }
        List v3 = mergeValue((List)o.getField(3), (List)getField(3));
        if (v3 != null)
        {
            setField(3, -1, v3);
        }
        return this;
    }
    
    public List<Long> getFirstView()
    {
        List l = (List)getField(0);
        // Returns null only when the field holds null; otherwise it is an unmodifiable view over
        // the stored list, so changes made through getFirst show through it.
        return l != null ? Collections.unmodifiableList(l) : null;
    }
    
    public List<Long> getFirst()
    {
        List l = (List)getField(0);
        List result;
        // Null and empty are treated alike: both lead to a new ArrayList being stored.
        if (l != null && !l.isEmpty())
        {
            result = wrapField(0, l);
        }
        else
        {
            ArrayList<Long> created = new ArrayList<>();
            // Stored before wrapping, so the wrapper is built over the list that now sits in field
            // 0; the three getters below do the same for their own index.
            setField(0, -1, created);
            result = wrapField(0, created);
        }
        return result;
    }

    public List<Long> getSecondView()
    {
        List l = (List)getField(1);
        return l != null ? Collections.unmodifiableList(l) : null;
    }
    
    public List<Long> getSecond()
    {
        List l = (List)getField(1);
        List result;
        if (l != null && !l.isEmpty())
        {
            result = wrapField(1, l);
        }
        else
        {
            ArrayList<Long> created = new ArrayList<>();
            setField(1, -1, created);
            result = wrapField(1, created);
        }
        return result;
    }

    public List<Long> getThirdView()
    {
        List l = (List)getField(2);
        return l != null ? Collections.unmodifiableList(l) : null;
    }
    
    public List<Long> getThird()
    {
        List l = (List)getField(2);
        List result;
        if (l != null && !l.isEmpty())
        {
            result = wrapField(2, l);
        }
        else
        {
            ArrayList<Long> created = new ArrayList<>();
            setField(2, -1, created);
            result = wrapField(2, created);
        }
        return result;
    }

    public List<Long> getFourthView()
    {
        List l = (List)getField(3);
        return l != null ? Collections.unmodifiableList(l) : null;
    }
    
    public List<Long> getFourth()
    {
        List l = (List)getField(3);
        List result;
        if (l != null && !l.isEmpty())
        {
            result = wrapField(3, l);
        }
        else
        {
            ArrayList<Long> created = new ArrayList<>();
            setField(3, -1, created);
            result = wrapField(3, created);
        }
        return result;
    }

    /**
     * Clears all four list fields, indexes 0 to 3.
     */
    protected void clearFields()
    {
        clearField(0);
        clearField(1);
        clearField(2);
        clearField(3);
    }
}
