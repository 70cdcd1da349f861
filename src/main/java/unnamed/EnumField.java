/*
 * Wraps one field holding a Mode4 value, which setMode sets and which mergeEnum merges from
 * another instance.
 */
package unnamed;

// ... enum field, semantics unknown
public final class EnumField extends Message2
{
    private static int typeId = -1689692862;
    
    public EnumField()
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
        EnumField o = (EnumField)other;
        // mergeEnum gets the other instance's value first; only a non-null result is written back.
        Mode4 v0 = mergeEnum(o.getField(0), getField(0));
        if (v0 != null)
        {
            setField(0, v0 != null ? 1 : 0, v0);
        }
        return this;
    }
    
    public void setMode(Mode4 mode)
    {
        // A null mode passes 0 as the second argument, a non-null one passes 1.
        setField(0, mode != null ? 1 : 0, mode);
    }
}
