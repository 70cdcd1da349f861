/*
 * Groups three nested messages: a PackedLongLists, an EnumFieldRecord and a LongFieldsRecord in
 * fields 0, 1 and 2. Each getter creates its message lazily through the ExtensionFactory the
 * caller passes, stores it, and reads it back from the field, so later calls return the stored
 * instance. mergeFrom merges each nested message with mergeField and writes back only the non-null
 * results.
 */
package unnamed;

// ... encapsulates a small number of nested messages
public final class NestedMessageGroup extends Message2
{
    private static int typeId = -749193756;
    
    public NestedMessageGroup()
    {
        super(-1);
        defineField(0, 0, false, null);
        defineField(1, 0, false, null);
        defineField(2, 0, false, null);
    }
    
    @Override
    protected int getTypeId()
    {
        return typeId;
    }
    
    public PackedLongLists getFirstMessage(ExtensionFactory factory)
    {
        PackedLongLists v = (PackedLongLists)getField(0);
        if (v == null)
        {
            setField(0, 1, factory.newPackedLongLists());
            // Reads the value back from the field instead of returning the factory's object
            // directly, so the caller gets whatever setField stored.
            v = (PackedLongLists)getField(0);
        }
        return v;
    }
    
    @Override
    public Message2 mergeFrom(Message2 other)
    {
        NestedMessageGroup o = (NestedMessageGroup)other;
        // The other message goes first and this one second; fields 1 and 2 below follow the same
        // pattern.
        PackedLongLists v0 = (PackedLongLists)mergeField((Message2)o.getField(0), (Message2)getField(0));
        if (v0 != null)
        {
            setField(0, v0 != null ? 1 : 0, v0);
        }
        EnumFieldRecord v1 = (EnumFieldRecord)mergeField((Message2)o.getField(1), (Message2)getField(1));
        if (v1 != null)
        {
            setField(1, v1 != null ? 1 : 0, v1);
        }
        LongFieldsRecord v2 = (LongFieldsRecord)mergeField((Message2)o.getField(2), (Message2)getField(2));
        if (v2 != null)
        {
            setField(2, v2 != null ? 1 : 0, v2);
        }
        return this;
    }
    
    public EnumFieldRecord getSecondMessage(ExtensionFactory factory)
    {
        EnumFieldRecord v = (EnumFieldRecord)getField(1);
        if (v == null)
        {
            setField(1, 1, factory.newEnumFieldRecord());
            v = (EnumFieldRecord)getField(1);
        }
        return v;
    }
    
    public LongFieldsRecord getThirdMessage(ExtensionFactory factory)
    {
        LongFieldsRecord v = (LongFieldsRecord)getField(2);
        if (v == null)
        {
            setField(2, 1, factory.newLongFieldsRecord());
            v = (LongFieldsRecord)getField(2);
        }
        return v;
    }
}
