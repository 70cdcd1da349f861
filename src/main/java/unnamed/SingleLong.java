/*
 * Wraps one long field, which setValue sets and which mergeValue merges from another instance.
 */
package unnamed;

// ... a single long
public final class SingleLong extends Message2
{
    private static int typeId = -1225893690;
    
    public SingleLong()
    {
        super(-1);
        defineField(0, 0, false, null);
    }
    
    @Override
    protected int getTypeId()
    {
        return typeId;
    }
    
    @Override
    public Message2 mergeFrom(Message2 other)
    {
        SingleLong o = (SingleLong)other;
        // mergeValue takes the other's value first; the field changes only when the result is
        // non-null, with 1 as the second argument.
        Long v0 = mergeValue((Long)o.getField(0), (Long)getField(0));
        if (v0 != null)
        {
            setField(0, 1, v0);
        }
        return this;
    }
    
    public void setValue(long value)
    {
        // The long is autoboxed to Long, the type mergeFrom casts field 0 to.
        setField(0, 1, value);
    }
}
