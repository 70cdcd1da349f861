package unnamed;

/**
 * Adds nothing of its own and only passes the object on to ObjectHolder.
 */
final class ObjectHolder2 extends ObjectHolder
{
    public ObjectHolder2(Object obj)
    {
        super(obj);
    }
}
